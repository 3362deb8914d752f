/*
 * Attaching a view subscribes to the repository's watcher and then runs one load. Every watcher
 * emission runs another load, so the view always gets a full fresh list rather than a patch. Each
 * load ends in exactly one of onEmpty, update or onError. The three row actions only log their
 * outcome and never reload the list themselves, so any refresh after them comes through the
 * watcher. Every subscription is added to disposable().
 */
package dalradex.co.app.roadrooster.ui.views.home.activelist;

import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;

/**
 * Loads every rooster when the list attaches and again after each change in storage, and passes
 * the list's enable, disable and remove actions to the repository.
 */
public class RoosterListPresenterImpl extends BasePresenterImpl<RoosterListContract.ListView>
        implements RoosterListContract.ListPresenter {

    private RoosterRepo roosterRepo;
    private PreferenceRepo preferenceRepo;
    private Logger logger;

    public RoosterListPresenterImpl(SchedulerProvider schedulerProvider, RoosterRepo roosterRepo,
                                    PreferenceRepo preferenceRepo, Logger logger) {
        super(schedulerProvider);
        this.roosterRepo = roosterRepo;
        this.preferenceRepo = preferenceRepo;
        this.logger = logger;
    }

    @Override
    public void attachView(RoosterListContract.ListView view) {
        super.attachView(view);
        // Subscribing before the first load means a change that lands while that load is running
        // still triggers another load.
        disposable().add(roosterRepo.watcher()
                .compose(applyObservableSchedulers())
                .subscribe(removed -> load()));
        load();
    }

    private void load() {
        disposable().add(roosterRepo.get()
                .compose(applySingleSchedulers())
                .subscribe(roosters -> {
                    // An empty result goes to onEmpty instead of reaching update as an empty list.
                    if (roosters.isEmpty()) view().onEmpty();
                    else view().update(roosters, true);
                }, throwable -> {
                    // The failure is logged first, then the view is told; no retry is made here.
                    logger.exception(throwable);
                    view().onError();
                }));
    }

    @Override
    public void disableRooster(long id) {
        disposable().add(roosterRepo.disableByID(id)
                .compose(applySingleSchedulers())
                .subscribe(rooster -> logger.i("Disabled rooster " + id), logger::exception));
    }

    @Override
    public void enableRooster(long id) {
        disposable().add(roosterRepo.enableByID(id)
                .compose(applySingleSchedulers())
                .subscribe(rooster -> logger.i("Enabled rooster " + id), logger::exception));
    }

    @Override
    public void removeRooster(long id) {
        disposable().add(roosterRepo.remove(id)
                .compose(applySingleSchedulers())
                .subscribe(removed -> logger.i("Removed rooster " + id), logger::exception));
    }
}
