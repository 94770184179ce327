/*
 * Drives the shop certification wizard end to end against MerchantServer. Most tests store the
 * login of the seeded unverified merchant, wait until the dashboard shows that state, tap the
 * certification entry and build the wizard with next. Spinners fill from server answers, so choose
 * waits for enough entries before selecting. Each step is checked on screen, through the checked
 * step tab, and on the server's merchant record. The geocoder, location, contacts, gallery and
 * crop are answered through Robolectric shadows and pending activity results.
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.baidu.mapapi.map.MapView;
import com.cydador.AppTest;
import com.cydador.certification.CertificationOneFragment;
import com.cydador.widget.AddSalesmanDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The certification wizard. */
public class CertificationTest extends AppTest {

    /**
     * Kept so the last test can hand the wizard's result back to the main screen.
     */
    private MainActivity main;

    /** The device's geocoder: the address it knows for any position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Set by the test before the lookup; static because Robolectric creates the shadow
         * instance.
         */
        static Address known;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The coordinates and the result limit are ignored; every lookup returns the one known
            // address.
            return Collections.singletonList(known);
        }
    }

    private CertificationActivtity wizard() {
        storeLogin("13800000002");
        main = launchMain();
        // The certification state is filled in by a server answer, so the test waits for the text
        // before tapping.
        await(() -> "未认证".equals(text(main, R.id.certification_content)));
        click(main, R.id.certification);
        return next();
    }

    private static void choose(Activity a, int spinner, int position) {
        // Entries come from server answers, e.g. selecting position 3 needs at least 4 entries.
        await(() -> ((Spinner) a.findViewById(spinner)).getCount() > position);
        // the server answers once the selection's own layout is done, as on a device
        synchronized (server) {
            ((Spinner) a.findViewById(spinner)).setSelection(position, false);
            // 50 ms of looper time runs the selection's layout and listener while the lock is
            // still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void back(Activity a) {
        // A down and an up event together make the full press that a hardware back key sends.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static int step(CertificationActivtity wizard) {
        RadioGroup steps = (RadioGroup) wizard.findViewById(R.id.certification_radiogroup);
        // Index of the checked tab among the group's children, e.g. the third tab gives 2; with
        // none checked the id is -1, the lookup finds nothing and the result is -1.
        return steps.indexOfChild(steps.findViewById(steps.getCheckedRadioButtonId()));
    }

    @Test
    public void regionsLoadCitiesDistrictsAndWashPrices() {
        CertificationActivtity wizard = wizard();
        // The shop name comes from the seeded merchant record.
        assertEquals("新店洗车", text(wizard, R.id.certification_shop_name));
        // The bank spinner must already hold 15 entries when the wizard opens.
        assertEquals(15, ((Spinner) wizard.findViewById(R.id.certification_one_bank_type)).getCount());
        // Each choice makes the next level load, which choose waits for: province, then city, then
        // district.
        choose(wizard, R.id.certification_one_provinces, 3);
        choose(wizard, R.id.certification_one_city, 2);
        choose(wizard, R.id.certification_one_area, 1);
        // The wash price is shown only after a district is picked and its price has arrived.
        await(() -> wizard.findViewById(R.id.washercar_price).getVisibility() == View.VISIBLE);
        assertTrue(text(wizard, R.id.washercar_price).contains("30"));
    }

    @Test
    public void wizardAndOrderTabsSurviveRecreation() {
        CertificationActivtity wizard = wizard();
        ((RadioButton) ((RadioGroup) wizard.findViewById(R.id.certification_radiogroup)).getChildAt(4)).setChecked(true);
        // Selecting the fifth tab takes the wizard to its last step before it is recreated.
        idle();
        // Passes if recreating the wizard from its own intent, and then the order screen, throws
        // nothing.
        Robolectric.buildActivity(CertificationActivtity.class, wizard.getIntent()).setup().recreate();
        Robolectric.buildActivity(OrderWashCar.class).setup().recreate();
    }

    @Test
    public void stepTabsIgnoreTaps() {
        CertificationActivtity wizard = wizard();
        View done = wizard.findViewById(R.id.step_five);
        long now = SystemClock.uptimeMillis();
        // A tap at (5, 5) inside the last step's tab; the checked step must stay the first one.
        done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(0, step(wizard));
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void getAddressFillsTheDevicesAddress() {
        CertificationActivtity wizard = wizard();
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9215);
        here.setLongitude(116.4436);
        // The granted permission, enabled GPS and a last known position let a last-known-location
        // lookup succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市朝阳区建国路88号");
        // Whatever position the app reads, the shadow geocoder returns this address.
        DeviceGeocoder.known = address;
        click(wizard, R.id.get_address);
        assertEquals("北京市朝阳区建国路88号", text(wizard, R.id.certification_one_address));
    }

    @Test
    public void referrerPickerOpensTheContacts() {
        CertificationActivtity wizard = wizard();
        click(wizard, R.id.phones_book);
        // The referrer picker asks for a result, so its intent sits in the for-result queue.
        Intent pick = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }

    @Test
    public void mapGeocodesTheAddressAndConfirmReturnsResultThree() {
        // The map screen geocodes the province, city and location passed as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("province", "北京市").putExtra("city", "北京市").putExtra("location", "朝阳区建国路88号");
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // The geocoding answer arrives asynchronously, and a marker appears once it has.
        await(() -> !((MapView) map.findViewById(R.id.geocoder_bmapView)).getMap().markers.isEmpty());
        assertEquals(116.4436, ((MapView) map.findViewById(R.id.geocoder_bmapView)).getMap().markers.get(0).position.longitude, 1e-6);
        click(map, R.id.location_yes);
        // 3 is a custom result code, not RESULT_OK, which is -1.
        assertEquals(3, shadowOf(map).getResultCode());
        assertTrue(map.isFinishing());
    }

    @Test
    public void wizardChecksSubmitsUploadsAndFinishes() throws Exception {
        CertificationActivtity wizard = wizard();
        // The first press of next happens with every field still empty.
        click(wizard, R.id.next);
        choose(wizard, R.id.certification_one_provinces, 1);
        choose(wizard, R.id.certification_one_city, 1);
        choose(wizard, R.id.certification_one_area, 1);
        // The bank type is chosen independently of the region chain.
        choose(wizard, R.id.certification_one_bank_type, 2);
        type(wizard, R.id.certification_one_address, "建国路88号");
        type(wizard, R.id.certification_one_phone, "010-66668888");
        type(wizard, R.id.certification_one_bank, "6222020200001234567");
        type(wizard, R.id.certification_one_introduction, "专业洗车");
        click(wizard, R.id.next);
        // the hidden bank-card pattern rejects every card (a blank literal that stays)
        assertEquals("银行卡号错误", ShadowToast.getTextOfLatestToast());

        // the map screen's "yes" answers result 3, which submits step 1
        CertificationOneFragment one = (CertificationOneFragment) wizard.getSupportFragmentManager()
                .findFragmentById(R.id.certufication_framelayout);
        // Calls the fragment's result handler directly, as returning from the map screen would,
        // with request code 0 and no data.
        one.onActivityResult(0, 3, null);
        JSONObject merchant = server.byNumber("13800000002");
        // Waits both for the server flag and for the wizard to move to its second step, index 1.
        await(() -> "1".equals(merchant.getString("isrenzheng")) && step(wizard) == 1);
        // The area id the server stored for the province, city and district each chosen at
        // position 1.
        assertEquals("10101", merchant.getJSONObject("profile").getString("areaid"));

        // Types 3 to 5 are the image keys uploaded on steps 1 to 3; e.g. type 3 is uploaded while
        // step 1 is shown and moves the wizard to step 2.
        for (int type = 3; type <= 5; type++) {
            final int nextStep = type - 1;
            // The page currently visible in the frame; its next and add buttons are looked up
            // within it.
            View page = visibleStep(wizard);
            page.findViewById(R.id.next).performClick();
            idle();
            // Without an image, the step refuses with a toast starting "请选" and shows no dialog.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请选"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            page.findViewById(R.id.add_imv).performClick();
            // The add button's dialog offers the album, which starts a gallery request that is
            // answered just below.
            ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
            // Type 4 gets a document URI with no file path; the other types get a plain file.
            if (type == 4) pickDocument(wizard); else pickPhoto(wizard);
            page.findViewById(R.id.next).performClick();
            final String key = String.valueOf(type);
            // The key is the image type, so each upload lands under its own entry on the server.
            await(() -> merchant.getJSONObject("images").has(key) && step(wizard) == nextStep);
        }
        // After three uploads the wizard is on its last step, index 4.
        assertEquals(4, step(wizard));

        ((RadioButton) ((RadioGroup) wizard.findViewById(R.id.certification_radiogroup)).getChildAt(2)).setChecked(true);
        // After jumping to the third tab (index 2), back goes one step further, to index 1,
        // without closing the wizard.
        idle();
        back(wizard);
        assertEquals(1, step(wizard));
        assertFalse(wizard.isFinishing());
    }

    /** The gallery answers with a document whose provider gives no file path. */
    private static void pickDocument(Activity a) {
        // The picture can be reached only through the content resolver: a stream and a cursor with
        // a display name are registered for this URI.
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(a.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(jpeg.toByteArray()));
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_display_name"));
        row.setResults(new Object[][]{{"photo.jpg"}});
        shadowOf(a.getContentResolver()).setCursor(doc, row);
        // Consumes the pending gallery request started by the album button and answers it with the
        // document.
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(doc));
        idle();
    }

    private static View visibleStep(CertificationActivtity wizard) {
        android.view.ViewGroup frame = (android.view.ViewGroup) wizard.findViewById(R.id.certufication_framelayout);
        for (int i = 0; i < frame.getChildCount(); i++) {
            // Returns the first visible page; the hidden pages stay in the frame.
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) return frame.getChildAt(i);
        }
        throw new AssertionError("no step shown");
    }

    @Test
    public void backOnTheLastStepOffersSalesmanRegistrationAndTheDashboardReloads() throws Exception {
        storeLogin("13800000002");
        main = launchMain();
        await(() -> "未认证".equals(text(main, R.id.certification_content)));
        click(main, R.id.certification);
        // The controller is kept so the wizard can be destroyed later in the test.
        ActivityController<CertificationActivtity> opened = Robolectric.buildActivity(CertificationActivtity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        CertificationActivtity wizard = opened.get();
        // Marks the merchant as submitted on the server, as a finished first step would.
        server.byNumber("13800000002").put("isrenzheng", "1");
        ((RadioButton) ((RadioGroup) wizard.findViewById(R.id.certification_radiogroup)).getChildAt(4)).setChecked(true);
        idle();
        // Back on the last step opens the salesman offer instead of closing the wizard.
        back(wizard);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AddSalesmanDialog);
        assertFalse(wizard.isFinishing());
        offer.findViewById(R.id.add_salesman).performClick();
        idle();
        // Accepting the offer starts the salesman registration screen.
        assertTrue(next() instanceof SalesmanRegisterActivity);
        opened.destroy();
        // Destroying the wizard also dismisses its dialog.
        assertFalse(offer.isShowing());

        // When the wizard's result reaches the main screen, the dashboard reloads its state from
        // the server, which now reads "认证中".
        shadowOf(main).receiveResult(wizard.getIntent(), Activity.RESULT_OK, null);
        await(() -> "认证中".equals(text(main, R.id.certification_content)));
    }
}
