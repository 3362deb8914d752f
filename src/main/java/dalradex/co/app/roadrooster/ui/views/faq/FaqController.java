/*
 * Shows a help screen with two answers whose text comes from HTML string resources, and serves
 * their inline images itself as an Html.ImageGetter. Once the layout is inflated and the views are
 * bound, setting the text is posted to the first text view, so it runs after layout, when
 * getDrawable can read that view's width and scale each image to fill it. The back button and the
 * system back action both pop this controller off the router. Attaching asks the activity for the
 * transparent dark window style.
 */
package dalradex.co.app.roadrooster.ui.views.faq;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.views.BaseController;

public class FaqController extends BaseController implements Html.ImageGetter {

    @BindView(R.id.faq_add_rooster)
    TextView addRooster;

    @BindView(R.id.faq_pref)
    TextView pref;

    /**
     * HTML for the first answer; Html.fromHtml resolves any img sources in it through getDrawable.
     */
    @BindString(R.string.faq_a_add)
    String addRoosterHtml;

    @BindString(R.string.faq_a_preference)
    String prefHtml;

    @OnClick(R.id.back)
    public void back() {
        getRouter().popCurrentController();
    }

    @Override
    protected void inject(ControllerComponent component) {

    }

    @Override
    protected View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.controller_faq, container, false);
    }

    @Override
    protected void postInflate(View view) {
        ButterKnife.bind(this, view);
        // Deferred until layout so the text view has a width for image scaling
        addRooster.post(this::set);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        requestWindowStyle(MainActivity.WindowStyle.TRANSPARENT_DARK);
    }

    @Override
    public Drawable getDrawable(String source) {
        int drawableId;
        // Only two source names are mapped; any other name falls back to the plus drawable.
        switch (source) {
            case "faq_add_perimeter":
                drawableId = R.drawable.faq_add_perimeter;
                break;
            case "faq_preference":
                drawableId = R.drawable.faq_preference;
                break;
            default:
                drawableId = R.drawable.faq_add_plus;
        }

        Drawable drawable = addRooster.getResources().getDrawable(drawableId);
        // Aspect ratio of the image; e.g. 400x200 gives an aspect ratio of 2, so a 1080-pixel-wide view gets a
        // 1080x540 bounds box.
        float aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // Images in both answers are sized to the first text view's width, so they all share one
        // width.
        int width = addRooster.getWidth();
        drawable.setBounds(0, 0, width, (int) (width / aspectRatio));
        return drawable;
    }

    @Override
    public boolean handleBack() {
        // Returning true reports the back press as handled once the controller has been popped.
        back();
        return true;
    }

    private void set() {
        addRooster.setText(html(addRoosterHtml));
        pref.setText(html(prefHtml));
    }

    private Spanned html(String content) {
        // Before Android N, the overload without flags is used. From N on, the flags overload with
        // legacy mode is used. Both pass this as the image getter and no tag handler.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Html.fromHtml(content, this, null) : Html.fromHtml
                (content, Html.FROM_HTML_MODE_LEGACY, this, null);
    }
}
