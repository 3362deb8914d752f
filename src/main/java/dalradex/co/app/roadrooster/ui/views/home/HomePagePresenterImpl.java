/*
 * Presenter for the home page that caches the rooster count and the allowed maximum, and turns
 * them into which panels the view shows. On attach it subscribes to the rooster repository's
 * change stream, dropping false signals and debouncing bursts to one second, and it also refreshes
 * once straight away. Each refresh reads the allowance and the roosters together, then picks the
 * empty, get-more or plain state. add and reward act on the values cached by the last completed
 * refresh.
 */
package dalradex.co.app.roadrooster.ui.views.home;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;

public class HomePagePresenterImpl extends BasePresenterImpl<HomePageContract.HomePageView> implements
        HomePageContract.HomePagePresenter {

    /**
     * With fewer than three roosters the get-more panel stays hidden.
     */
    private static final int MINIMUM_REQUIRED_TO_SHOW_GET_MORE = 3;
    /**
     * Hard cap on roosters, whatever the allowance is.
     */
    private static final int MAXIMUM_ALLOWED_ROOSTER_QUANTITY = 20;
    private static final long DB_UPDATES_DEBOUNCE_TIMEFRAME = 1000L;

    private PreferenceRepo preferenceRepo;
    private RoosterRepo roosterRepo;
    private int allowed;
    private int size;

    public HomePagePresenterImpl(SchedulerProvider schedulers, PreferenceRepo preferenceRepo,
                                 RoosterRepo roosterRepo) {
        super(schedulers);
        this.preferenceRepo = preferenceRepo;
        this.roosterRepo = roosterRepo;
    }

    @Override
    public void attachView(HomePageContract.HomePageView view) {
        super.attachView(view);

        // filter lets only true signals through, and debounce waits for one second of quiet before
        // calling refresh.
        disposable().add(roosterRepo
                .watcher()
                .filter((t) -> t)
                .debounce(DB_UPDATES_DEBOUNCE_TIMEFRAME, TimeUnit.MILLISECONDS)
                .compose(applyObservableSchedulers())
                .subscribe(this::refresh));
        refresh(true);
    }

    @Override
    public void addNewRooster() {

    }

    @Override
    public void showPreference() {

    }

    private void refresh(boolean update) {

        // Only a true flag reloads.
        if (!update) return;

        disposable().add(Single
                .zip(preferenceRepo.getMaxAllowedQuantity(), roosterRepo.get(),
                        (max, roosters) -> {
                            // The zip combiner stores both values before the view is updated, so
                            // add sees the counts of the last finished refresh.
                            allowed = max;
                            size = roosters.size();
                            return roosters.size();
                        })
                .compose(applySingleSchedulers())
                .subscribe((size) -> {
                    // For example, 0 roosters shows the empty view, 2 hides both panels, and 3 or
                    // more shows get-more with the stored allowance and the cap of 20.
                    if (size > 0) {
                        view().hideNoRooster();
                        if (size >= MINIMUM_REQUIRED_TO_SHOW_GET_MORE)
                            view().showGetMoreView(size, allowed, MAXIMUM_ALLOWED_ROOSTER_QUANTITY);
                        else view().hideGetMoreView();
                    } else {
                        view().showNoRooster();
                        view().hideGetMoreView();
                    }
                }));
    }

    @Override
    public void add() {
        // Both limits must hold. With size 4 and allowed 5 the editor opens; with size 5 and
        // allowed 5 the error shake runs instead.
        if (size < allowed && size < MAXIMUM_ALLOWED_ROOSTER_QUANTITY) view().addNewRooster();
        else view().addNewError();
    }

    @Override
    public void reward() {
        // Saves the allowance plus one, caches the value the repository emits, and then opens the
        // editor for a new rooster.
        disposable().add(preferenceRepo.setMaxAllowedRooster(allowed + 1)
                .compose(applySingleSchedulers())
                .subscribe((allowed) -> {
                    this.allowed = allowed;
                    view().addNewRooster();
                }));
    }
}
