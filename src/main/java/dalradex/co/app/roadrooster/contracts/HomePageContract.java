/*
 * Declares the home screen's view and presenter, and a RoosterNavigator that opens a rooster by
 * id. The view shows or hides the empty state and a get-more prompt built from its size, max and
 * totalMax arguments.
 */
package dalradex.co.app.roadrooster.contracts;

public class HomePageContract {

    public interface HomePageView extends BaseContract.BaseView {
        void showNoRooster();

        void hideNoRooster();

        void addNewRooster();

        void addNewError();

        void hideGetMoreView();

        void showGetMoreView(int size, int max, int totalMax);
    }

    public interface HomePagePresenter extends BaseContract.BasePresenter<HomePageView> {

        void addNewRooster();

        void showPreference();

        void reward();

        void add();

    }


    public interface RoosterNavigator {
        void navigateToRooster(Long roosterId);
    }
}
