package app.buynow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.garrinix.spc.ProgramStart;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying a priced class, from the program's start: an external learner, a site that takes payment online. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowJobsTest {
    private ProgramStart program;
    private SPCActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The manifest's Picasso provider, which a phone creates as the program starts.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        program = new ProgramStart();
        Map<String, Object> data = program.server.data();
        person().put("componentName", "Person, External");
        data.put("ecommerce", ProgramStart.json("{'currency':'USD','ecommerceServiceOn':true,'payableUser':true,'promotionServiceOn':true,'deferredPaymentOn':true,"
                + "'supportedCreditCardTypes':['java.util.ArrayList',['VISA']],'supportedPaymentTypes':['java.util.ArrayList',["
                + "{'name':'CreditCard','displayName':'Credit card','paymentType':1},{'name':'PurchaseOrder','displayName':'Purchase order','paymentType':2},"
                + "{'name':'Subscription','displayName':'Subscription','paymentType':12},{'name':'InvoiceMe','displayName':'Invoice me','paymentType':13}]],"
                + "'subscriptionServiceOn':true}"));
        data.put("catalogEvents", new java.util.ArrayList<>(java.util.Arrays.asList(ProgramStart.json(
                "{'learningEvent':{'id':'cours000000000000101','displayName':'Safety Basics'},'numberOfClasses':1,"
                + "'learningEventType':'Course','averageRating':'4','showWeb2_0_actions':true,'relTypes':['featured']}"))));
        data.put("orderMeta", ProgramStart.json("{'sampleData':[{'customValues':{}}],"
                + "'details':{'attributeDetails':{'name':'Order','displayName':'Order','attributes':[]}}}"));
        program.list("courses").add(ProgramStart.json("{'id':'cours000000000000101','title':'Safety Basics'}"));
        program.list("offerings").add(ProgramStart.json("{'id':'class000000000000301','courseId':'cours000000000000101',"
                + "'name':'Safety Basics, morning class','displayName':'Safety Basics, morning class',"
                + "'offeringTemplate':{'id':'cours000000000000101'},'deliveryType':{'displayName':'Instructor-led'},"
                + "'durationString':'2 hours','language':{'displayName':'English'},"
                + "'money':{'string':'USD 100','amount':['java.math.BigDecimal','100']},"
                + "'price':{'amount':['java.math.BigDecimal','100'],'isocode':'USD'},"
                + "'learningAssignments':['list',[{'type':100,'title':'Safety video','assignmentId':'asgmt000000000000301','contentInfo':{'id':'cninf000000000000301',"
                + "'title':'Safety video','ioscompatibility':'allDevices','contentFormat':1,'contentStatus':0}}]],"
                + "'actions':['java.util.ArrayList',[{'actionKey':'OFFERING_BUY_NOW'}]]}"));
        data.put("countries", ProgramStart.json("{'results':[{'id':'cntry1','isoCode':'US','name':'United States'}]}"));
        data.put("states", ProgramStart.json("{'cntry1':['java.util.ArrayList',[{'id':'state1','isoCode':'IL','name':'Illinois'}]]}"));
    }

    @After
    public void stop() {
        program.stop();
    }

    /** "buy now" of a priced class opens the order page with the server's cart order. */
    @Test
    public void buyNowShowsTheOrder() {
        View page = myOrder();
        assertEquals("Safety Basics, morning class", text(page, R.id.buyNowMyOrderCourseName));
        assertEquals(1, program.list("orders").size());
        // The bar's next button reads its word.
        assertEquals(activity.getString(R.string.res_next), text(activity.findViewById(android.R.id.content), R.id.btnBuyNowNext));
    }

    /** On a tablet: My order, laid over the course detail, hides it under its own ground, edge to edge of its pane. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void myOrderCoversTheCourseDetailOnATablet() {
        View page = myOrder();
        assertTrue(page.getBackground() != null && page.getBackground().getOpacity() == PixelFormat.OPAQUE);
        ProgramStart.settle();
        View pane = (View) page.getParent();
        assertEquals("[0, 0, " + pane.getWidth() + ", " + pane.getHeight() + "]",
                java.util.Arrays.toString(new int[] {page.getLeft(), page.getTop(), page.getRight(), page.getBottom()}));
    }

    /** A coupon code the server knows lowers the order; an unknown one is refused with the page's message. */
    @Test
    public void couponLowersTheOrder() {
        program.list("coupons").add(ProgramStart.json("{'code':'SAVE10','discount':10}"));
        View page = myOrder();
        EditText coupon = page.findViewById(R.id.buyNowCourseCouponCodeET);
        assertEquals(activity.getString(R.string.res_couponCode), String.valueOf(coupon.getHint()));
        coupon.setText("NOPE");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_invalidCouponCode).equals(alert()));
        coupon.setText("SAVE10");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ProgramStart.waitUntil(() -> text(page, R.id.buyNowCouponCodeApplied).endsWith("SAVE10"));
        assertEquals("90", text(page, R.id.buyNowCourseFinalAmount));
        assertEquals("SAVE10", ((Map<?, ?>) program.list("orders").get(0)).get("promotionCode"));
    }

    /**
     * The payment page offers the site's modes; a purchase order is attached to the
     * cart, and the reviewed order is submitted and confirmed.
     */
    @Test
    public void purchaseOrderPaysAndTheOrderIsConfirmed() {
        myOrder();
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.btnPurchaseOrder));
        assertTrue(shown(R.id.btnCreditCard));
        assertFalse(shown(R.id.btnPaypal));
        purchaseOrderForm("PO-7");
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        assertTrue(String.valueOf(order.get("payments")), String.valueOf(order.get("payments")).contains("PO-7"));
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessOrderNumber));
        assertEquals("Confirmed", order.get("orderStatus"));
        assertTrue(shown(R.id.buyNowOrderSuccessMessage));
        assertEquals("Confirmed", text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessOrderStatus));
        assertTrue(text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessOrderNumber).contains(String.valueOf(order.get("orderNumber"))));
        // VIEW DETAILS ends the flow and opens the new registration's class detail in its place.
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.garrinix.screens.learning.class_detail.ClassDetailFragment);
    }

    /** On a tablet: the placed order's confirmation shows in the checkout, over the course detail. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theConfirmationShowsOnATablet() {
        payLater();
        ProgramStart.settle();
        assertTrue(shown(R.id.buyNowOrderSuccessOrderNumber) && activity.findViewById(R.id.buyNowOrderSuccessOrderNumber).getWidth() > 0);
        // Back, as VIEW DETAILS, ends the flow and opens the class of the order that waits for its payment.
        activity.onBackPressed();
        classDetail();
    }

    /** On a phone held sideways: the last way to pay, pay later, can be reached above the bottom bar and asks to place the order unpaid. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void onASidewaysPhoneTheOrderIsPaidLater() {
        myOrder();
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.btnPaylater));
        View later = activity.findViewById(R.id.btnPaylater);
        // scrolled to, it shows whole above the bottom bar (the ways to pay were higher than the window, the last under the bar)
        assertTrue(ProgramStart.scrolledAboveBottomBar(activity, later) && later.getHeight() == activity.findViewById(R.id.btnPurchaseOrder).getHeight());
        click(R.id.btnPaylater);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_paylaterMessage).equals(alert()));
    }

    /**
     * On a phone held sideways: a finger drags the coupon field, the totals and the order
     * number whole above the bottom bar (they lay under it, and nothing scrolled), and the order is placed from there.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // a phone's text heights
    public void onASidewaysPhoneEachStepOfTheOrderDragsToItsEnd() {
        program.list("coupons").add(ProgramStart.json("{'code':'SAVE10','discount':10}"));
        myOrder();
        EditText coupon = dragTo(R.id.buyNowCourseCouponCodeET);
        ProgramStart.tap(activity, coupon);
        coupon.setText("SAVE10");
        coupon.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ProgramStart.waitUntil(() -> text(activity.findViewById(android.R.id.content), R.id.buyNowCouponCodeApplied).endsWith("SAVE10"));
        assertEquals("90", String.valueOf(dragTo(R.id.buyNowCourseFinalAmount).getText()));
        ProgramStart.tap(activity, activity.findViewById(R.id.btnBuyNowNext));
        purchaseOrder("PO-7");
        assertEquals("90", String.valueOf(dragTo(R.id.buyNowRnCCourseFinalAmount).getText()));
        ProgramStart.tap(activity, activity.findViewById(R.id.btnBuyNowNext));
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessOrderNumber));
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        assertEquals("Confirmed", order.get("orderStatus"));
        assertTrue(String.valueOf(dragTo(R.id.buyNowOrderSuccessOrderNumber).getText()).contains(String.valueOf(order.get("orderNumber"))));
    }

    /** The text of this id, dragged by a finger whole into the window: as high as its text (without room, the page squeezed it). */
    <T extends TextView> T dragTo(int id) {
        T view = activity.findViewById(id);
        assertTrue(ProgramStart.swipeUpTo(activity, activity.findViewById(R.id.container), view)
                && view.getHeight() >= view.getLayout().getHeight() + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom());
        return view;
    }

    /** On a phone: the custom fields form hides the checkout under its own ground, edge to edge of the window. */
    @Test
    public void theCustomFieldsFormCoversTheCheckout() {
        myOrder();
        click(R.id.btnBuyNowNext);
        View form = purchaseOrderForm("PO-12");
        ProgramStart.settle();
        View pane = (View) form.getParent();
        assertTrue(form.getBackground() != null && form.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertEquals("[0, 0, " + pane.getWidth() + ", " + pane.getHeight() + "]",
                java.util.Arrays.toString(new int[] {form.getLeft(), form.getTop(), form.getRight(), form.getBottom()}));
    }

    /** On a phone: Back on the purchase order's confirmation, as VIEW DETAILS, ends the flow and opens the class. */
    @Test
    public void backOnTheConfirmationOpensTheClass() {
        myOrder();
        click(R.id.btnBuyNowNext);
        purchaseOrderForm("PO-12");
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessOrderNumber));
        activity.onBackPressed();
        classDetail();
    }

    /** An order confirmed with nothing paid ("pay later") stands at "payment initiated" and registers nobody. */
    @Test
    public void anUnpaidOrderIsNotPlaced() {
        payLater();
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        assertEquals("Payment initiated", order.get("orderStatus"));
        assertEquals("Payment initiated", text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessOrderStatus));
        assertFalse(shown(R.id.buyNowOrderSuccessMessage));
        // VIEW DETAILS opens the class of the registration that waits for the payment: none of its content, no drop.
        click(R.id.btnBuyNowNext);
        View detail = classDetail();
        assertEquals("Payment initiated", text(detail, R.id.textClassStatus));
        assertFalse(detail.findViewById(R.id.recycleViewClass).isShown());
        assertFalse(detail.findViewById(R.id.imageButtonClassDetail).isShown());
        assertEquals("Payment initiated", order.get("orderStatus"));
    }

    /** With tax on, the address step comes first, filled from the learner's address; a changed shipping city reaches the order. */
    @Test
    @SuppressWarnings("unchecked")
    public void addressChangesReachTheOrder() {
        ((Map<String, Object>) program.server.data().get("ecommerce")).put("taxEnable", true);
        person().put("address", ProgramStart.json("{'addr1':'1 Main St','addr2':'','addr3':'','city':'Springfield','state':'IL','zip':'62701','country':'US'}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> "Illinois".equals(text(activity.findViewById(android.R.id.content), R.id.buyNowShippingState))
                && "Illinois".equals(text(activity.findViewById(android.R.id.content), R.id.buyNowBillingState)));
        assertEquals("United States", text(activity.findViewById(android.R.id.content), R.id.buyNowShippingCountry));
        // each field of the shipping and billing pages says what it takes
        assertEquals(java.util.Collections.emptyList(), unlabelled(activity.findViewById(R.id.buyNowAddressViewPager)));
        // and its last field scrolls into sight on a phone's height
        View zip = activity.findViewById(R.id.buyNowShippingZipCode);
        zip.requestRectangleOnScreen(new android.graphics.Rect(0, 0, zip.getWidth(), zip.getHeight()), true);
        ProgramStart.settle();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(zip.getGlobalVisibleRect(seen) && seen.height() == zip.getHeight() && seen.bottom <= activity.findViewById(R.id.bottomNavigationView).getTop());
        ((EditText) activity.findViewById(R.id.buyNowShippingCity)).setText("Shelbyville");
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.btnPurchaseOrder));
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        ProgramStart.waitUntil(() -> "Shelbyville".equals(((Map<?, ?>) order.get("address")).get("city")));
        assertEquals("IL", ((Map<?, ?>) order.get("address")).get("state"));
        assertEquals("Springfield", ((Map<?, ?>) order.get("billingAddress")).get("city"));
    }

    /** A shipping country the site doesn't know is refused, and the order keeps its address. */
    @Test
    @SuppressWarnings("unchecked")
    public void anUnknownCountryIsRefused() {
        ((Map<String, Object>) program.server.data().get("ecommerce")).put("taxEnable", true);
        person().put("address", ProgramStart.json("{'addr1':'1 Main St','addr2':'','addr3':'','city':'Springfield','state':'IL','zip':'62701','country':'US'}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> "Illinois".equals(text(activity.findViewById(android.R.id.content), R.id.buyNowShippingState)));
        ((EditText) activity.findViewById(R.id.buyNowShippingCountry)).setText("Atlantis");
        click(R.id.btnBuyNowNext);
        assertEquals(activity.getString(R.string.res_invalidCountry),
                String.valueOf(((EditText) activity.findViewById(R.id.buyNowShippingCountry)).getError()));
        ProgramStart.settle();
        assertFalse(shown(R.id.btnPurchaseOrder));
        assertEquals("US", ((Map<?, ?>) ((Map<?, ?>) program.list("orders").get(0)).get("address")).get("country"));
    }

    /**
     * The card and billing address go through review to the checkout page; its bridge's
     * card token, once the gateway has taken the payment, pays the order, and the confirmation shows it.
     */
    @Test
    public void cardPaysThroughTheCheckoutBridge() throws Exception {
        WebView checkout = checkout();
        program.list("gatewayPaid").add(((Map<?, ?>) program.list("orders").get(0)).get("id"));
        bridge(checkout, "200:::{\"id\":\"tok_visa\"}");
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessMessage));
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        assertEquals("Confirmed", order.get("orderStatus"));
        assertTrue(String.valueOf(order.get("payments")).contains("stripeToken=tok_visa"));
        String transaction = String.valueOf(((Map<?, ?>) ((List<?>) ((List<?>) order.get("payments")).get(1)).get(0)).get("gatewayTransactionId"));
        assertEquals(transaction, text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessPaymentTransactionNumber));
        assertEquals("Chicago", ((Map<?, ?>) ((Map<?, ?>) program.server.data().get("billingAddresses")).get(personId())).get("city"));
    }

    /** A card number of another type than the one chosen is refused on the card page, which goes no further. */
    @Test
    public void aCardNumberOfAnotherTypeIsRefused() {
        card("5500000000000004");
        // each field of the card and billing pages says what it takes
        assertEquals(java.util.Collections.emptyList(), unlabelled(activity.findViewById(R.id.paymentCreditCardViewPager)));
        click(R.id.btnBuyNowNext);
        assertEquals(activity.getString(R.string.res_invalidCardNumber),
                String.valueOf(((EditText) activity.findViewById(R.id.creditCardDetailsCardNumber)).getError()));
        ProgramStart.settle();
        assertTrue(shown(R.id.creditCardDetailsCardNumber));
        assertFalse(shown(R.id.buyNowRnCCourseFinalAmount));
        assertEquals("Draft", ((Map<?, ?>) program.list("orders").get(0)).get("orderStatus"));
    }

    /** A card the gateway declines shows the gateway's message, and the order stays unpaid. */
    @Test
    public void aDeclinedCardLeavesTheOrderUnpaid() throws Exception {
        bridge(checkout(), "200:::{\"id\":\"tok_declined\"}");
        ProgramStart.waitUntil(() -> "The payment was declined.".equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessPayInitMessage));
        assertEquals("Payment initiated", ((Map<?, ?>) program.list("orders").get(0)).get("orderStatus"));
    }

    /** The payment link opens the gateway's page; its return, once the gateway has the payment, confirms the order. */
    @Test
    @SuppressWarnings("unchecked")
    public void paymentLinkPaysThroughTheGatewayPage() {
        ((List<Object>) ((List<Object>) ((Map<String, Object>) program.server.data().get("ecommerce")).get("supportedPaymentTypes")).get(1))
                .add(ProgramStart.json("{'name':'PayPal','displayName':'PayPal','paymentType':8}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnPaypal);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_paypalMessage).equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        WebView gateway = gatewayPage();
        Map<?, ?> order = (Map<?, ?>) program.list("orders").get(0);
        ProgramStart.waitUntil(() -> String.valueOf(shadowOf(gateway).getLastLoadedUrl()).endsWith("/Saba/gateway/paypal/" + order.get("id")));
        program.list("gatewayPaid").add(order.get("id"));
        shadowOf(gateway).getWebViewClient().shouldOverrideUrlLoading(gateway, "https://example.com/Saba/Web_spf/Learning/common/orderdetail/"
                + order.get("id") + "?paymentStatus=true&mode=PayPal&transactionId=PAY-1&errorMessage=&isMobile=true");
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessMessage));
        assertEquals("Confirmed", order.get("orderStatus"));
        assertEquals("PAY-1", text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessPaymentTransactionNumber));
    }

    /** The learner's subscription pays the order; the confirmation names it. */
    @Test
    public void subscriptionPaysTheOrder() {
        program.list("subscriptions").add(ProgramStart.json("{'username':'alex','id':'subsc000000000000001','subscriptionNo':'SUB-7'}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnSubscriptionOrder);
        ProgramStart.waitUntil(() -> shown(R.id.paymentSubOrderNumber)
                && "SUB-7".equals(text(activity.findViewById(android.R.id.content), R.id.paymentSubOrderNumber)));
        confirm();
        assertEquals("Confirmed", ((Map<?, ?>) program.list("orders").get(0)).get("orderStatus"));
        assertEquals("SUB-7", text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessPaymentTransactionNumber));
    }

    /** A learner with no subscription is told so, and nothing is attached to the order. */
    @Test
    public void withoutASubscriptionNothingIsAttached() {
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnSubscriptionOrder);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_noSubsOrderAvailable).equals(alert()));
        assertFalse(String.valueOf(((Map<?, ?>) program.list("orders").get(0)).get("payments")).contains("subscriptionNo"));
        assertFalse(shown(R.id.btnPaymentSubscriptionOrderDelete));
    }

    /** "Invoice me" needs its details; with them and its custom attribute it is attached to the cart, and the order is placed. */
    @Test
    public void invoicePaysTheOrder() {
        program.server.data().put("invoiceMeta", ProgramStart.json("{'sampleData':{'customValues':{'costCenter':null}},'attributes':[{'name':'costCenter',"
                + "'isAutoGenerated':false,'type':'string','description':'','display':true,'displayName':'Cost center','isReference':false,'isRequired':false,'isSearchFilter':false}]}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnCreateInvoice);
        ProgramStart.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        android.app.Dialog dialog = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        dialog.findViewById(R.id.btnCustomDone).performClick();
        assertEquals(activity.getString(R.string.res_required), String.valueOf(((EditText) dialog.findViewById(R.id.invoiceDetailsET)).getError()));
        ((EditText) dialog.findViewById(R.id.invoiceDetailsET)).setText("Bill the safety team");
        // The custom field has room for its value, not only its label's width.
        View costCenter = dialog.findViewById(0).findViewById(R.id.customFieldString);
        ProgramStart.waitUntil(() -> costCenter.getWidth() > 0);
        assertTrue(costCenter.getWidth() * 2 > dialog.findViewById(R.id.invoiceDetailsET).getWidth());
        ((EditText) costCenter).setText("CC-5");
        assertFalse(shown(R.id.buyNow_updateInvoice));
        dialog.findViewById(R.id.btnCustomDone).performClick();
        ProgramStart.waitUntil(() -> shown(R.id.buyNow_updateInvoice));
        String payments = String.valueOf(((Map<?, ?>) program.list("orders").get(0)).get("payments"));
        assertTrue(payments, payments.contains("Bill the safety team") && payments.contains("CC-5"));
        confirm();
        assertEquals("Confirmed", ((Map<?, ?>) program.list("orders").get(0)).get("orderStatus"));
        assertEquals("Invoice", text(activity.findViewById(android.R.id.content), R.id.buyNowOrderSuccessPaymentType));
    }

    /** A custom field's value past its maximum is refused with that limit (a second message called it missing). */
    @Test
    public void anInvoiceValuePastItsMaximumTellsTheLimit() {
        program.server.data().put("invoiceMeta", ProgramStart.json("{'sampleData':{'customValues':{'seats':null}},'attributes':[{'name':'seats','isAutoGenerated':false,"
                + "'type':'integer','description':'','display':true,'displayName':'Seats','isReference':false,'isRequired':false,'isSearchFilter':false,'maximumValue':10}]}"));
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnCreateInvoice);
        ProgramStart.waitUntil(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        android.app.Dialog dialog = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.invoiceDetailsET)).setText("Bill the safety team");
        ((EditText) dialog.findViewById(0).findViewById(R.id.customFieldString)).setText("12");
        dialog.findViewById(R.id.btnCustomDone).performClick();
        ProgramStart.settle();
        assertEquals("Seats can be at most 10", ProgramStart.shownMessage());
    }

    /** Back on the checkout, answered Yes, cancels the order at the server and leaves the checkout for the course. */
    @Test
    public void backCancelsTheCheckout() {
        cancelCheckout();
    }

    /** On a tablet: the same, and the checkout's pane over the course closes. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void backCancelsTheCheckoutOnATablet() {
        cancelCheckout();
        assertFalse(shown(R.id.fullScreen));
    }

    /** The purchase order's amount and number fields each say which they are. */
    @Test
    public void purchaseOrderFieldsSayWhichIsWhich() {
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnPurchaseOrder);
        ProgramStart.waitUntil(() -> shown(R.id.paymentPurchaseOrderNumberET));
        View page = activity.findViewById(R.id.paymentPurchaseOrderNumberET).getRootView();
        assertEquals(activity.getString(R.string.res_purchaseOrderAmount), label(page, R.id.paymentPurchaseOrderAmountET));
        assertEquals(activity.getString(R.string.res_purchaseOrderNumber), label(page, R.id.paymentPurchaseOrderNumberET));
    }

    /** Next to the payment page, Back there, Yes to cancelling; waits for the checkout to close. */
    void cancelCheckout() {
        myOrder();
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.btnPurchaseOrder));
        activity.onBackPressed();
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_cancelOrderMessage).equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ProgramStart.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MyOrder") == null);
        assertEquals(0, program.list("orders").size());
        assertEquals(activity.getString(R.string.res_orderCancelSuccess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ProgramStart.settle();
        assertTrue(shown(R.id.buttonBuyNow));
    }

    /** The shown text of the view that labels the field, or null. */
    static String label(View view, int field) {
        if (view instanceof TextView && view.getLabelFor() == field && view.isShown()) return String.valueOf(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = label(((ViewGroup) view).getChildAt(i), field);
            if (found != null) return found;
        }
        return null;
    }

    /** Pay later on the order's payment page, confirm the review, and wait for the unpaid order's confirmation. */
    void payLater() {
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnPaylater);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_paylaterMessage).equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ProgramStart.waitUntil(() -> shown(R.id.buyNowRnCCourseFinalAmount));
        click(R.id.btnBuyNowNext);
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessPayInitMessage));
    }

    /** From the payment page: a purchase order of this number attached, Next to the review and on to the custom fields form, whose view it returns. */
    View purchaseOrderForm(String number) {
        purchaseOrder(number);
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.btnCustomDone));
        return activity.getSupportFragmentManager().findFragmentById(R.id.fullScreen).requireView();
    }

    /** From the payment page: a purchase order of this number attached, and Next to the review. */
    void purchaseOrder(String number) {
        click(R.id.btnPurchaseOrder);
        ProgramStart.waitUntil(() -> shown(R.id.btnPaymentPurchaseOrderApply));
        ((EditText) activity.findViewById(R.id.paymentPurchaseOrderNumberET)).setText(number);
        click(R.id.btnPaymentPurchaseOrderApply);
        ProgramStart.waitUntil(() -> !activity.findViewById(R.id.paymentPurchaseOrderNumberET).isEnabled());
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowRnCCourseFinalAmount));
    }

    /** The class detail that the confirmation opened in the container, once its class is bound. */
    View classDetail() {
        ProgramStart.waitUntil(() -> {
            Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            return detail instanceof com.garrinix.screens.learning.class_detail.ClassDetailFragment && detail.getView() != null
                    && text(detail.getView(), R.id.textViewClassName).length() > 0;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    /** Next to the review, confirm there, and wait for the placed order's confirmation. */
    void confirm() {
        click(R.id.btnBuyNowNext);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowRnCCourseFinalAmount));
        click(R.id.btnBuyNowNext);
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> shown(R.id.buyNowOrderSuccessOrderNumber));
    }

    /**
     * Card details and the billing address on file, through review and the third-party note, to
     * the checkout page once it has the gateway's token.
     */
    WebView checkout() {
        card("4111111111111111");
        click(R.id.btnBuyNowNext);
        WebView checkout = gatewayPage();
        assertEquals("file:///android_asset/ecommerce/checkout.html", shadowOf(checkout).getLastLoadedUrl());
        shadowOf(checkout).getWebViewClient().onPageFinished(checkout, shadowOf(checkout).getLastLoadedUrl());
        ProgramStart.waitUntil(() -> shadowOf(checkout).getLastLoadedUrl().startsWith("javascript:parsePaymentToken("));
        assertTrue(shadowOf(checkout).getLastLoadedUrl().contains("4111111111111111"));
        return checkout;
    }

    /** The card page with the billing address on file, its details filled with this number. */
    void card(String number) {
        Map<String, Object> billing = ProgramStart.json("{'email':'alex@example.com','addr1':'9 Lake St','addr2':'','addr3':'','city':'Chicago','state':'IL','zip':'60601','country':'US'}");
        program.server.data().put("billingAddresses", new java.util.LinkedHashMap<>(java.util.Collections.singletonMap(personId(), billing)));
        myOrder();
        click(R.id.btnBuyNowNext);
        click(R.id.btnCreditCard);
        ProgramStart.waitUntil(() -> shown(R.id.creditCardDetailsCardNumber)
                && "Illinois".equals(text(activity.findViewById(android.R.id.content), R.id.buyNowBillingState)));
        ((Spinner) activity.findViewById(R.id.creditCardDetailsCardType)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.creditCardDetailsExpiryMonth)).setSelection(12);
        ((Spinner) activity.findViewById(R.id.creditCardDetailsExpiryYear)).setSelection(2);
        ((EditText) activity.findViewById(R.id.creditCardDetailsFirstName)).setText("Alex");
        ((EditText) activity.findViewById(R.id.creditCardDetailsLastName)).setText("Doe");
        ((EditText) activity.findViewById(R.id.creditCardDetailsCardNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.creditCardDetailsSecurityCode)).setText("123");
    }

    /** From the review, through the third-party note, to the gateway's web page. */
    WebView gatewayPage() {
        ProgramStart.waitUntil(() -> shown(R.id.buyNowRnCCourseFinalAmount));
        click(R.id.btnBuyNowNext);
        click(R.id.btnCustomDone);
        ProgramStart.waitUntil(() -> activity.getString(R.string.res_paymentThirdPartyNote).equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ProgramStart.waitUntil(() -> activity.findViewById(R.id.buyNowFragmentContainer) != null
                && firstWebView(activity.findViewById(R.id.buyNowFragmentContainer)) != null);
        return firstWebView(activity.findViewById(R.id.buyNowFragmentContainer));
    }

    /** What the checkout page's script hands the ckJSHandler bridge. */
    static void bridge(WebView checkout, String response) throws Exception {
        Object handler = shadowOf(checkout).getJavascriptInterface("ckJSHandler");
        java.lang.reflect.Method method = handler.getClass().getMethod("stripeResponseHandler", String.class);
        method.setAccessible(true);
        method.invoke(handler, response);
    }

    static WebView firstWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
                if (found != null && found.isShown()) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> person() {
        return (Map<String, Object>) ((Map<String, Object>) program.list("users").get(0)).get("person");
    }

    String personId() {
        return String.valueOf(person().get("id"));
    }

    boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    void click(int id) {
        ProgramStart.waitUntil(() -> shown(id) && activity.findViewById(id).hasOnClickListeners());
        activity.findViewById(id).performClick();
    }

    /** The My Order page of the order that "buy now" made, its amounts bound. */
    View myOrder() {
        View page = buy().requireView();
        ProgramStart.waitUntil(() -> page.findViewById(R.id.buyNowCourseFinalAmount) != null
                && text(page, R.id.buyNowCourseFinalAmount).length() > 0);
        return page;
    }

    Fragment buy() {
        activity = program.signIn("alex", "secret");
        activity.navigateToMenuItem(4);
        ProgramStart.waitUntil(() -> activity.findViewById(R.id.featured_learning_LL) != null
                && ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.featured_learning_LL)).getChildAt(0).performClick();
        ProgramStart.waitUntil(() -> {
            View buy = activity.findViewById(R.id.buttonBuyNow);
            return buy != null && buy.getVisibility() == View.VISIBLE && buy.hasOnClickListeners();
        });
        activity.findViewById(R.id.buttonBuyNow).performClick();
        ProgramStart.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MyOrder") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("MyOrder");
    }

    /** The message of the latest alert, or null. */
    static String alert() {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(alert).getMessage());
    }

    /** The ids of the fields inside the view that have no hint. */
    static List<String> unlabelled(View view) {
        List<String> found = new java.util.ArrayList<>();
        if (view instanceof EditText && ((EditText) view).getHint() == null) found.add(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(unlabelled(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
