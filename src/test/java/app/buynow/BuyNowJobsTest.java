package app.buynow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dashboard.SignedInProgram;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying a priced class (jobs.md area O), from the program's start: an external learner, a site that takes payment online. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowJobsTest {
    private SignedInProgram program;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The manifest's Picasso provider, which a phone creates as the program starts.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        program = new SignedInProgram();
        Map<String, Object> data = program.server.data();
        ((Map<String, Object>) ((Map<String, Object>) program.list("users").get(0)).get("person")).put("componentName", "Person, External");
        data.put("ecommerce", SignedInProgram.json("{'currency':'USD','ecommerceServiceOn':true,'payableUser':true,'promotionServiceOn':true,'deferredPaymentOn':true,"
                + "'supportedCreditCardTypes':['java.util.ArrayList',['VISA']],'supportedPaymentTypes':['java.util.ArrayList',["
                + "{'name':'CreditCard','displayName':'Credit card','paymentType':1},{'name':'PurchaseOrder','displayName':'Purchase order','paymentType':2}]]}"));
        data.put("catalogEvents", new java.util.ArrayList<>(java.util.Arrays.asList(SignedInProgram.json(
                "{'learningEvent':{'id':'cours000000000000101','displayName':'Safety Basics'},'numberOfClasses':1,"
                + "'learningEventType':'Course','averageRating':'4','showWeb2_0_actions':true,'relTypes':['featured']}"))));
        data.put("orderMeta", SignedInProgram.json("{'sampleData':[{'customValues':{}}],"
                + "'details':{'attributeDetails':{'name':'Order','displayName':'Order','attributes':[]}}}"));
        program.list("courses").add(SignedInProgram.json("{'id':'cours000000000000101','title':'Safety Basics'}"));
        program.list("offerings").add(SignedInProgram.json("{'id':'class000000000000301','courseId':'cours000000000000101',"
                + "'name':'Safety Basics, morning class','displayName':'Safety Basics, morning class',"
                + "'offeringTemplate':{'id':'cours000000000000101'},'deliveryType':{'displayName':'Instructor-led'},"
                + "'durationString':'2 hours','language':{'displayName':'English'},"
                + "'money':{'string':'USD 100','amount':['java.math.BigDecimal','100']},"
                + "'price':{'amount':['java.math.BigDecimal','100'],'isocode':'USD'},"
                + "'actions':['java.util.ArrayList',[{'actionKey':'OFFERING_BUY_NOW'}]]}"));
        activity = program.signIn("alex", "secret");
    }

    @After
    public void stop() {
        program.stop();
    }

    /** O1: "buy now" of a priced class opens the order page with the server's cart order. */
    @Test
    public void buyNowShowsTheOrder() {
        View page = myOrder();
        assertEquals("Safety Basics, morning class", text(page, R.id.buyNowMyOrderCourseName));
        assertEquals(1, program.list("orders").size());
    }

    /** O2: a coupon code the server knows lowers the order; an unknown one is refused with the page's message. */
    @Test
    public void couponLowersTheOrder() {
        program.list("coupons").add(SignedInProgram.json("{'code':'SAVE10','discount':10}"));
        View page = myOrder();
        EditText coupon = page.findViewById(R.id.buyNowCourseCouponCodeET);
        coupon.setText("NOPE");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInProgram.waitFor(() -> activity.getString(R.string.res_invalidCouponCode).equals(alert()));
        coupon.setText("SAVE10");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedInProgram.waitFor(() -> text(page, R.id.buyNowCouponCodeApplied).endsWith("SAVE10"));
        assertEquals("90", text(page, R.id.buyNowCourseFinalAmount));
        assertEquals("SAVE10", ((Map<?, ?>) program.list("orders").get(0)).get("promotionCode"));
    }

    /**
     * O4, O7, O9, O11: the payment page offers the site's modes; a purchase order is attached to the
     * cart, and the reviewed order is submitted and confirmed.
     */
    @Test
    public void purchaseOrderPaysAndTheOrderIsConfirmed() {
        myOrder();
        click(R.id.btnBuyNowNext);
        SignedInProgram.waitFor(() -> shown(R.id.btnPurchaseOrder));
        assertTrue(shown(R.id.btnCreditCard));
        assertFalse(shown(R.id.btnPaypal));
        click(R.id.btnPurchaseOrder);
        SignedInProgram.waitFor(() -> shown(R.id.btnPaymentPurchaseOrderApply));
        ((EditText) activity.findViewById(R.id.paymentPurchaseOrderNumberET)).setText("PO-7");
        click(R.id.btnPaymentPurchaseOrderApply);
        SignedInProgram.waitFor(() -> !activity.findViewById(R.id.paymentPurchaseOrderNumberET).isEnabled());
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        assertTrue(String.valueOf(order.get("payments")), String.valueOf(order.get("payments")).contains("PO-7"));
        click(R.id.btnBuyNowNext);
        SignedInProgram.waitFor(() -> shown(R.id.buyNowRnCCourseFinalAmount));
        click(R.id.btnBuyNowNext);
        SignedInProgram.waitFor(() -> shown(R.id.btnCustomDone));
        click(R.id.btnCustomDone);
        SignedInProgram.waitFor(() -> shown(R.id.buyNowOrderSuccessOrderNumber));
        assertEquals(100, order.get("orderStatus"));
        assertTrue(shown(R.id.buyNowOrderSuccessMessage));
        assertTrue(text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessOrderNumber).contains(String.valueOf(order.get("orderNumber"))));
    }

    /** O9: an order confirmed with nothing paid ("pay later") is refused by the server and stays unpaid. */
    @Test
    public void anUnpaidOrderIsNotPlaced() {
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnPaylater);
        SignedInProgram.waitFor(() -> activity.getString(R.string.res_paylaterMessage).equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        SignedInProgram.waitFor(() -> shown(R.id.buyNowRnCCourseFinalAmount));
        click(R.id.btnBuyNowNext);
        click(R.id.btnCustomDone);
        SignedInProgram.waitFor(() -> activity.getString(R.string.res_fetchDetailFailure).equals(alert()));
        assertEquals(10, ((Map<?, ?>) program.list("orders").get(0)).get("orderStatus"));
        assertFalse(shown(R.id.buyNowOrderSuccessOrderNumber));
    }

    boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    void click(int id) {
        SignedInProgram.waitFor(() -> shown(id) && activity.findViewById(id).hasOnClickListeners());
        activity.findViewById(id).performClick();
    }

    /** The My Order page of the order that "buy now" made, its amounts bound. */
    View myOrder() {
        View page = buy().requireView();
        SignedInProgram.waitFor(() -> page.findViewById(R.id.buyNowCourseFinalAmount) != null
                && text(page, R.id.buyNowCourseFinalAmount).length() > 0);
        return page;
    }

    Fragment buy() {
        activity.navigateToMenuItem(4);
        SignedInProgram.waitFor(() -> activity.findViewById(R.id.featured_learning_LL) != null
                && ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).performClick();
        SignedInProgram.waitFor(() -> {
            View buy = activity.findViewById(R.id.buttonBuyNow);
            return buy != null && buy.getVisibility() == View.VISIBLE && buy.hasOnClickListeners();
        });
        activity.findViewById(R.id.buttonBuyNow).performClick();
        SignedInProgram.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MyOrder") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("MyOrder");
    }

    /** The message of the latest alert, or null. */
    static String alert() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(alert).getMessage());
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
