/*
 * Contract for loading, changing and deleting Rooster records as RxJava Singles, with
 * single-record lookups wrapped in Optional; list variants take ids as strings or longs, and
 * watcher() streams a Boolean after writes.
 */
package dalradex.co.app.roadrooster.data.repo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.utils.Optional;

public interface RoosterRepo {

    Single<List<Rooster>> get();

    Single<List<Rooster>> getActive();

    Single<Optional<Rooster>> getByID(long id);

    Single<List<Rooster>> getByID(List<String> ids);

    Single<Optional<Rooster>> enableByID(long id);

    Single<Optional<Rooster>> disableByID(long id);

    Single<Boolean> disableByID(List<String> ids);

    Single<Optional<Rooster>> update(Rooster rooster);

    Single<Boolean> remove(long id);

    Single<Boolean> remove(Rooster rooster);

    Single<Boolean> remove(List<Long> ids);

    Observable<Boolean> watcher();
}
