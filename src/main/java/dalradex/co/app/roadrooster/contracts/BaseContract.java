/*
 * Declares a marker view type and the presenter shape used throughout: attach and detach a view,
 * expose it, and hold a CompositeDisposable.
 */
package dalradex.co.app.roadrooster.contracts;

import io.reactivex.disposables.CompositeDisposable;

public class BaseContract {

    public interface BaseView {

    }

    public interface BasePresenter<ViewImpl extends BaseView> {

        void attachView(ViewImpl impl);

        void detachView();

        ViewImpl view();

        CompositeDisposable disposable();
    }
}
