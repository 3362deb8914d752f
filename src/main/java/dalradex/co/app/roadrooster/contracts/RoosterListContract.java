/*
 * Declares the rooster list view and presenter. The presenter enables, disables or removes a
 * rooster by id, and the view receives the dataset with a refresh flag, an error or an empty
 * state.
 */
package dalradex.co.app.roadrooster.contracts;

import java.util.List;

import dalradex.co.app.roadrooster.data.models.Rooster;

public class RoosterListContract {

    public interface ListView extends BaseContract.BaseView {

        void update(List<Rooster> dataset, final boolean refresh);

        void onError();

        void onEmpty();
    }

    public interface ListPresenter extends BaseContract.BasePresenter<ListView> {

        void disableRooster(long id);

        void enableRooster(long id);

         void removeRooster(long id);
    }
}
