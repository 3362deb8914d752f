/*
 * Implements the Rooster store on Realm: every operation opens its own Realm from the shared
 * configuration inside a deferred Single, runs a query or a transaction, and closes the instance
 * through try-with-resources. Results are detached with copyFromRealm, so they stay usable after
 * the Realm closes. Each write then pushes a flag onto the watcher subject: false after enabling,
 * disabling or updating, true after removals. Read, enable, disable and update failures are
 * wrapped in RoosterRepoException and reach subscribers as errors, while the remove methods turn
 * two caught Realm exceptions into a false result.
 */
package dalradex.co.app.roadrooster.data.repo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.utils.Optional;

public class RoosterRepoImpl implements RoosterRepo {

    /**
     * Only the configuration is kept between calls; no Realm instance is held, so each Single
     * opens a fresh instance on the thread it is subscribed on.
     */
    private RealmConfiguration realmConfiguration;
    /**
     * PublishSubject replays nothing, so subscribers only see changes made after they subscribe.
     * Serialized, as writes on different threads may notify at the same time.
     */
    private final Subject<Boolean> watcher = PublishSubject.<Boolean>create().toSerialized();

    public RoosterRepoImpl(RealmConfiguration realmConfiguration) {
        this.realmConfiguration = realmConfiguration;
    }

    @Override
    public Single<List<Rooster>> get() {
        return Single.fromCallable(() -> {
            try {
                try (Realm instance = Realm.getInstance(realmConfiguration)) {

                    // Sorted by id ascending; copyFromRealm keeps that order in unmanaged objects,
                    // and Arrays.asList wraps the array in a fixed-size list, so callers cannot
                    // add to it or remove from it.
                    RealmResults realmResults = instance.where(Rooster.class)
                            .findAllSorted("id", Sort.ASCENDING);
                    return Arrays.asList(instance.copyFromRealm(realmResults)
                            .toArray(new Rooster[realmResults.size()]));
                }
            } catch (Exception e) {
                // Any failure, including opening the Realm, is rethrown wrapped, so the Single
                // errors with a message naming this method.
                throw new RoosterRepoException("RoosterRepo." +
                        "get()", e);
            }
        });
    }

    @Override
    public Single<List<Rooster>> getActive() {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                // Keeps every record whose status is anything other than the DISABLED name; no
                // sort is applied, unlike get().
                RealmResults results = realm.where(Rooster.class)
                        .notEqualTo("status", Rooster.Status.DISABLED.toString()).findAll();
                return Arrays.asList(realm.copyFromRealm(results).toArray(new Rooster[results.size()]));
            } catch (Exception e) {
                throw new RoosterRepoException("RoosterRepo." +
                        "getActive()", e);
            }
        });
    }


    @Override
    public Single<Optional<Rooster>> getByID(long id) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                Rooster rooster = realm.where(Rooster.class).equalTo("id", id)
                        .findFirst();
                return rooster == null ? Optional.empty() : Optional.of(realm.copyFromRealm(rooster));

            } catch (Exception e) {
                throw new RoosterRepoException("RoosterRepo." +
                        "getByID()", e);
            }
        });
    }

    @Override
    public Single<List<Rooster>> getByID(List<String> ids) {
        // Null or empty input returns an empty list at once, without opening Realm.
        if (ids == null || ids.size() == 0)
            return Single.just(new ArrayList<>());
        else
            return Single.fromCallable(() -> {
                try (Realm realm = Realm.getInstance(realmConfiguration)) {
                    Long[] longs = new Long[ids.size()];
                    for (int i = 0; i < ids.size(); i++) {
                        // A non-numeric id throws NumberFormatException, which the catch below
                        // wraps, so the whole call fails rather than skipping that id. Ids with no
                        // record are simply absent: ["1","99"] with only id 1 stored yields one
                        // Rooster.
                        longs[i] = Long.parseLong(ids.get(i));
                    }
                    RealmResults results = realm.where(Rooster.class)
                            .in("id", longs)
                            .findAll();
                    return Arrays.asList(realm.copyFromRealm(results).toArray(new Rooster[results.size()]));
                } catch (Exception e) {
                    throw new RoosterRepoException("RoosterRepo." +
                            "getByID(List<String>)", e);
                }
            });
    }

    @Override
    public Single<Optional<Rooster>> enableByID(long id) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                // An unknown id changes nothing, yet the watcher below still emits.
                realm.executeTransaction(realmTransaction -> {
                    Rooster rooster = realmTransaction.where(Rooster.class).equalTo("id", id)
                            .findFirst();
                    if (rooster != null) {
                        rooster.setStatus(Rooster.Status.ENABLED);
                    }
                });
                watcher.onNext(false);
                // Re-queried on the same instance after the commit, so the returned copy carries
                // the new status, or Optional.empty() if the id does not exist.
                Rooster rooster = realm.where(Rooster.class)
                        .equalTo("id", id).findFirst();
                return rooster == null ? Optional.empty() : Optional.of(realm.copyFromRealm(rooster));

            } catch (Exception e) {
                throw new RoosterRepoException("RoosterRepo." +
                        "enableByID()", e);
            }
        });
    }

    @Override
    public Single<Optional<Rooster>> disableByID(long id) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                realm.executeTransaction(realmTransaction -> {
                    Rooster rooster = realmTransaction.where(Rooster.class).equalTo("id", id)
                            .findFirst();
                    if (rooster != null) {
                        rooster.setStatus(Rooster.Status.DISABLED);
                    }
                });
                // Same false signal as enableByID and update; only the remove methods emit true.
                watcher.onNext(false);
                Rooster rooster = realm.where(Rooster.class)
                        .equalTo("id", id).findFirst();
                return rooster == null ? Optional.empty() : Optional.of(realm.copyFromRealm(rooster));

            } catch (Exception e) {
                throw new RoosterRepoException("RoosterRepo." +
                        "disableByID()", e);
            }
        });
    }

    @Override
    public Single<Boolean> disableByID(List<String> ids) {
        // Null or empty input emits false without touching Realm; otherwise the call emits true
        // once the transaction commits, even if no id matched.
        if (ids == null || ids.size() == 0)
            return Single.just(false);
        else
            return Single.fromCallable(() -> {
                try (Realm realm = Realm.getInstance(realmConfiguration)) {
                    realm.executeTransaction(realmTransaction -> {
                        Long[] longs = new Long[ids.size()];
                        for (int i = 0; i < ids.size(); i++) {
                            // Parsing runs inside the transaction, so a bad id cancels it before
                            // any status is changed, and the error is wrapped below.
                            longs[i] = Long.parseLong(ids.get(i));
                        }
                        RealmResults<Rooster> results = realmTransaction.where(Rooster.class)
                                .in("id", longs)
                                .findAll();

                        for (Rooster r : results) {
                            r.setStatus(Rooster.Status.DISABLED);
                        }
                    });
                    watcher.onNext(false);
                    return true;
                } catch (Exception e) {
                    throw new RoosterRepoException("RoosterRepo." +
                            "disableByID(List<String>)", e);
                }
            });
    }

    @Override
    public Single<Optional<Rooster>> update(Rooster rooster) {
        return Single.fromCallable(() -> {
            // Checked inside the callable, so a null rooster reaches subscribers as an error
            // instead of being thrown from update() itself.
            if (rooster == null) {
                throw new RoosterRepoException("RoosterRepo.update()", new NullPointerException("Rooster came null"));
            }
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                realm.executeTransaction(realmTransaction -> {
                    // Inserts the rooster, or overwrites the stored record that has the same
                    // primary key.
                    realmTransaction.copyToRealmOrUpdate(rooster);
                });
                watcher.onNext(false);
                // Emits the caller's own object, not a copy read back from Realm.
                return Optional.of(rooster);

            } catch (Exception e) {
                throw new RoosterRepoException("RoosterRepo." +
                        "update()", e);
            }
        });
    }

    @Override
    public Single<Boolean> remove(long id) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                realm.executeTransaction(realmTransaction -> {
                    // Deletes every match for the id; an id with no record still counts as
                    // success.
                    realmTransaction.where(Rooster.class)
                            .equalTo("id", id)
                            .findAll().deleteAllFromRealm();
                });
                watcher.onNext(true);
                return true;
            } catch (IllegalArgumentException | RealmMigrationNeededException e) {
                // Only these two exception types become false; any other exception escapes the
                // callable and the Single emits an error.
                return false;
            }
        });
    }

    @Override
    public Single<Boolean> remove(Rooster rooster) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                realm.executeTransaction(realmTransaction -> {
                    // rooster.getId() is read inside the callable, so a null rooster fails on
                    // subscription with a NullPointerException, which the catch does not turn into
                    // false.
                    realmTransaction.where(Rooster.class)
                            .equalTo("id", rooster.getId())
                            .findAll().deleteAllFromRealm();
                });
                watcher.onNext(true);
                return true;
            } catch (IllegalArgumentException | RealmMigrationNeededException e) {
                return false;
            }
        });
    }

    @Override
    public Single<Boolean> remove(List<Long> ids) {
        return Single.fromCallable(() -> {
            try (Realm realm = Realm.getInstance(realmConfiguration)) {
                realm.executeTransaction(realmTransaction -> {
                    // No early return here, unlike the String-id variants: the list goes straight
                    // to a Long array, so a null list fails on subscription with an error.
                    realmTransaction.where(Rooster.class)
                            .in("id", ids.toArray(new Long[ids.size()]))
                            .findAll().deleteAllFromRealm();
                });
                watcher.onNext(true);
                return true;
            } catch (IllegalArgumentException | RealmMigrationNeededException e) {
                return false;
            }
        });
    }

    @Override
    public Observable<Boolean> watcher() {
        // Typed as Observable, so callers get only the subscribing side of the subject.
        return watcher;
    }

    /**
     * Unchecked wrapper that carries the failing method's name as its message and the original
     * exception as its cause; as an inner class, each instance holds a reference to its
     * RoosterRepoImpl.
     */
    public class RoosterRepoException extends RuntimeException {

        RoosterRepoException(String message, Throwable throwable) {
            super(message, throwable);
        }

    }

}
