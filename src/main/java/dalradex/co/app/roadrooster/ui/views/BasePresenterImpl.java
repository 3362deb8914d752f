/*
 * Shared presenter base that holds the attached view and collects subscriptions in one composite.
 * It also offers transformers that subscribe on the io scheduler and deliver on the ui scheduler.
 * detachView disposes every collected subscription and drops the view, and the cleared composite
 * stays usable for a later attach.
 */
package dalradex.co.app.roadrooster.ui.views;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.CompositeDisposable;

import dalradex.co.app.roadrooster.contracts.BaseContract;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public class BasePresenterImpl<View extends BaseContract.BaseView> implements BaseContract.BasePresenter<View> {

    private View mView;
    private CompositeDisposable disposable = new CompositeDisposable();
    private SchedulerProvider schedulerProvider;
    /**
     * Field initializers run before the constructor sets schedulerProvider. This works because the
     * lambdas read that field only when a stream is composed.
     */
    private final ObservableTransformer schedulersTransformerObservable =
            observable -> observable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui());
    private final SingleTransformer schedulersTransformerSingle = single -> single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui());

    public BasePresenterImpl(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void attachView(View mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        disposable.clear();
        mView = null;
    }

    @Override
    public View view() {
        // Null before attachView and after detachView.
        return mView;
    }

    @Override
    public CompositeDisposable disposable() {
        return disposable;
    }

    protected SchedulerProvider schedulerProvider() {
        return schedulerProvider;
    }

    protected <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        // One shared instance serves every element type, since it changes only the schedulers and
        // never the items.
        return (ObservableTransformer<T, T>) schedulersTransformerObservable;
    }

    protected <T> SingleTransformer<T, T> applySingleSchedulers() {
        return (SingleTransformer<T, T>) schedulersTransformerSingle;
    }
}
