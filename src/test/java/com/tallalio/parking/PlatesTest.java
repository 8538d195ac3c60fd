package com.tallalio.parking;

import static com.tallalio.parking.TestSupport.follow;
import static com.tallalio.parking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalio.parking.common.view.KeyBordView;
import com.tallalio.parking.view.activity.CarNumberAppealActivity;
import com.tallalio.parking.view.activity.CarNumberManagementActivity;
import com.tallalio.parking.view.activity.KeybordActivity;
import com.tallalio.parking.view.activity.MainAppActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22-23: plate list, add/edit/delete with the plate keyboard, and the plate appeal. */
@RunWith(RobolectricTestRunner.class)
public class PlatesTest {

	/** Logs in, starts the main screen and opens the plate list from the drawer. */
	private static CarNumberManagementActivity open(String phone) throws Exception {
		TestSupport.server();
		TestSupport.login(phone);
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		main.findViewById(R.id.car_number_item).performClick();
		CarNumberManagementActivity list = follow(main, CarNumberManagementActivity.class);
		// The list's own load is answered (its loading notice hidden), and so is the main screen's
		// upgrade check, whose notice would otherwise come over a later dialog.
		assertTrue(waitFor(() -> !list.loadingDialog.isShowing() && list.getCarInfos().size() == cars(phone).size()
				&& main.getUpgradeInfo() != null));
		return list;
	}

	/** The plate numbers the back end holds for the phone. */
	private static List<String> cars(String phone) {
		List<String> out = new ArrayList<>();
		for (Object car : (List<?>) field(((java.util.Map<?, ?>) field(TestSupport.server(), "phones")).get(phone), "cars")) {
			out.add(((org.codehaus.jackson.JsonNode) car).get("carNumber").asText());
		}
		return out;
	}

	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the key labelled so on the plate keyboard shown (fails if that keyboard lacks it). */
	private static void key(KeybordActivity a, String label) {
		KeyboardView kv = ((KeyBordView) a.findViewById(R.id.car_number_keyboard)).getmKeyboardView();
		for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
			if (label.equals(String.valueOf(k.label))) {
				long t = SystemClock.uptimeMillis();
				float x = k.x + k.width / 2f, y = k.y + k.height / 2f;
				kv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				kv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		throw new AssertionError("no key " + label);
	}

	private static void type(KeybordActivity a, String plate) {
		for (char c : plate.toCharArray()) {
			key(a, String.valueOf(c));
		}
	}

	/** Types the plate into a new keyboard screen and confirms; returns the keyboard screen. */
	private static KeybordActivity add(CarNumberManagementActivity list, String plate) {
		list.findViewById(R.id.add_car_row).performClick();
		KeybordActivity kb = follow(list, KeybordActivity.class);
		type(kb, plate);
		kb.findViewById(R.id.car_number_keyboard_confirm).performClick();
		return kb;
	}

	/** Hands the keyboard screen's result back to the list, as the system does when it finishes. */
	private static void back(CarNumberManagementActivity list, KeybordActivity kb) {
		assertTrue(waitFor(kb::isFinishing));
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(asked, shadowOf(kb).getResultCode(), shadowOf(kb).getResultIntent());
	}

	private static String rows(Activity a) {
		return TestSupport.texts(a.findViewById(R.id.first_car_layout).getRootView());
	}

	@Test
	public void listAddEditDeletePlates() throws Exception {
		String phone = "13800000000";
		CarNumberManagementActivity list = open(phone);
		assertTrue(rows(list).contains("浙A12345"));

		KeybordActivity kb = add(list, "沪C11111");
		back(list, kb);
		kb = add(list, "京D22222");
		back(list, kb);
		assertEquals(List.of("浙A12345", "沪C11111", "京D22222"), cars(phone));
		assertTrue(rows(list).contains("沪C11111\n") && rows(list).contains("京D22222\n"));

		// A fourth plate is refused on the list screen.
		list.findViewById(R.id.add_car_row).performClick();
		assertEquals("最多只能绑定3个车牌", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		// Edit the second plate: the first cell gets the province keyboard back.
		list.findViewById(R.id.second_car_layout).performClick();
		kb = follow(list, KeybordActivity.class);
		kb.findViewById(R.id.char_1_text).performClick();
		type(kb, "苏E33333");
		kb.findViewById(R.id.car_number_keyboard_confirm).performClick();
		back(list, kb);
		assertEquals("车牌修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("浙A12345", "苏E33333", "京D22222"), cars(phone));
		assertEquals("苏E33333", ((TextView) list.findViewById(R.id.second_car_text)).getText().toString());

		// Delete the third plate after confirming.
		list.findViewById(R.id.third_car_edit_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(TestSupport.texts(confirm.getWindow().getDecorView()).contains("京D22222"));
		confirm.findViewById(R.id.button_confirm).performClick();
		assertTrue(waitFor(() -> list.getCarInfos().size() == 2));
		assertEquals("车牌删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("浙A12345", "苏E33333"), cars(phone));
		assertFalse(rows(list).contains("京D22222"));
	}

	@Test
	public void emptyPlateIsNotSent() throws Exception {
		String phone = "13800000031";
		CarNumberManagementActivity list = open(phone);
		KeybordActivity kb = add(list, "");
		assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast());
		// The keyboard stays open for the plate, and no request reaches the back end.
		assertEquals(View.VISIBLE, kb.findViewById(R.id.keyboard_layout).getVisibility());
		assertFalse(waitFor(() -> "添加车牌失败".equals(ShadowToast.getTextOfLatestToast()), 1000));
		assertFalse(kb.isFinishing());
		assertTrue(cars(phone).isEmpty());
	}

	@Test
	public void plateBoundElsewhereLeadsToAnAppealWithAPhoto() throws Exception {
		String phone = "13800000032";
		CarNumberManagementActivity list = open(phone);
		KeybordActivity kb = add(list, "浙B54321");
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该车牌已存在")));
		Dialog notice = ShadowDialog.getLatestDialog();
		notice.findViewById(R.id.button_confirm).performClick();
		CarNumberAppealActivity appeal = follow(kb, CarNumberAppealActivity.class);
		assertEquals("浙B54321", ((TextView) appeal.findViewById(R.id.car_number_input_text)).getText().toString());

		// Take a photo: the camera answers by writing the run's image where it was asked to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		appeal.findViewById(R.id.upload_picture).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.authorize_camera_selector).performClick();
		Intent camera = shadowOf(appeal).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		// The screen is made anew while the camera is open (as under memory pressure); the new one gets the photo.
		appeal = Robolectric.buildActivity(CarNumberAppealActivity.class, appeal.getIntent()).setup().get();
		shadowOf(appeal).receiveResult(camera, Activity.RESULT_OK, null);
		assertNotNull(((BitmapDrawable) ((ImageView) appeal.findViewById(R.id.picture_view)).getDrawable()).getBitmap());
		appeal.findViewById(R.id.picture_preview_layout).performClick();
		ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.authorize_preview_image);
		assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());

		appeal.findViewById(R.id.submit_button).performClick();
		assertTrue(waitFor(appeal::isFinishing));
		assertEquals("申诉提交成功", ShadowToast.getTextOfLatestToast());
		List<?> sent = (List<?>) field(((java.util.Map<?, ?>) field(TestSupport.server(), "phones")).get(phone), "appeals");
		org.codehaus.jackson.JsonNode a = (org.codehaus.jackson.JsonNode) sent.get(0);
		assertEquals("浙B54321", a.get("carNumber").asText());
		assertTrue(a.get("drivingLicenseImage").getBinaryValue().length > 0);
		assertTrue(cars(phone).isEmpty());
	}

	/** A gallery pick that yields no file path (no such column, or no answer) leaves the appeal as it was. */
	@Test
	public void galleryPickWithoutAFilePathIsIgnored() throws Exception {
		TestSupport.server();
		Robolectric.setupContentProvider(Photos.class, "photos");
		CarNumberAppealActivity appeal = Robolectric.buildActivity(CarNumberAppealActivity.class).setup().get();
		appeal.findViewById(R.id.upload_picture).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.authorize_gallery_selector).performClick();
		Intent gallery = shadowOf(appeal).getNextStartedActivity();
		for (String picked : new String[] {"content://photos/1", "content://none/1"}) {
			shadowOf(appeal).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
		}
		assertTrue(Photos.cursor.isClosed());
		assertNull(((ImageView) appeal.findViewById(R.id.picture_view)).getDrawable());
		assertFalse(appeal.findViewById(R.id.submit_button).isEnabled());
	}

	/** A gallery whose items have a name but no file path column. */
	public static class Photos extends ContentProvider {
		static MatrixCursor cursor;
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			cursor = new MatrixCursor(new String[] {"_display_name"});
			cursor.addRow(new Object[] {"licence.jpg"});
			return cursor;
		}
		@Override public String getType(Uri u) { return "image/jpeg"; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
