/*
 * Robolectric tests of MainActivity's second tab, driven as a user would drive it. setUp registers
 * a GPS location, logs in through LoginTest.logIn and opens the tab with rl_find, so each test
 * starts on the loaded first page. Tests read rows through titles and choose filter entries
 * through popup and pick, or switch to the map with tv_map and check the list rows, started
 * intents or map markers. Every step that sends requests is followed by TestServer.idle before
 * assertions. The offline steps restore the connection in a finally block.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.wb.artka.entity.Schools;
import com.wb.artka.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The second tab: agencies near the user as a filtered, paged list and on the map. */
@RunWith(RobolectricTestRunner.class)
public class FindListTest {
	/**
	 * The logged-in activity, with the second tab already opened by setUp; each test works on it.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// Started before the location and login steps below, which send requests to it.
		TestServer.start();
		// The user stands in Beijing's Dongcheng district, next to agency 1.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.93);
		fix.setLongitude(116.42);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The location is registered on the shadow LocationManager before logIn builds
		// MainActivity, so it is already the last known GPS location when the screen starts.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		main = LoginTest.logIn("13800000002", "123456");
		main.findViewById(R.id.rl_find).performClick();
		TestServer.idle();
	}

	/**
	 * Unwraps the HeaderViewListAdapter so header and footer rows are not counted and index 0 is
	 * the first agency. The cast fails for a list that has no header or footer, and every item
	 * must be a Schools.
	 */
	static List<String> titles(ListView lv) {
		ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((Schools) rows.getItem(i)).getTitle());
		}
		return titles;
	}

	/** Taps the filter and returns the entries of the popup it opens. */
	private static ListView popup(MainActivity on, int filter) {
		on.findViewById(filter).performClick();
		// Reads the popup Robolectric last saw shown, so the click above must open its popup
		// synchronously; otherwise an older popup would be returned.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_ff);
	}

	private void pick(int filter, int entry) {
		// The entry index serves as both position and id, with no row view; the idle lets the
		// reloaded list or markers settle before the caller asserts.
		popup(main, filter).performItemClick(null, entry, entry);
		TestServer.idle();
	}

	@Test
	public void nearestAgenciesFirstAndPullUpLoadsTheNextPage() {
		XListView lv = (XListView) main.findViewById(R.id.lv_find);
		// The first page holds four agencies, nearest first for the location set in setUp.
		assertEquals(Arrays.asList("东城青少年美术中心", "朝阳画室", "西城艺术培训学校", "海淀书法学堂"), titles(lv));
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("北京市东城区东四北大街12号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("0.3km", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_join).getVisibility());

		// Clicking the footer asks for the next page; the fifth agency is appended after the first
		// four, not in place of them.
		lv.mFooterView.performClick();
		TestServer.idle();
		assertEquals(5, titles(lv).size());
		assertEquals("天津滨江艺术馆", titles(lv).get(4));

		// Position 1 in list coordinates, because position 0 is the header row; it opens the first
		// agency, whose id travels as the jgId extra.
		lv.performItemClick(null, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(FindDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("jgId"));
	}

	@Test
	public void filtersBeforeTheFirstResultOfferOnlyTheirFirstEntry() {
		// A separate MainActivity built without the login intent; the idle below answers its own
		// start-up requests before the tab is opened.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.idle();
		other.findViewById(R.id.rl_find).performClick();
		// executePendingTransactions attaches the tab's fragment at once, so its filter views
		// exist while the requests it started stay unanswered until the idle below; popups opened
		// now hold only their first entry.
		other.getSupportFragmentManager().executePendingTransactions();
		assertEquals(1, popup(other, R.id.ll_yq).getAdapter().getCount());
		assertEquals(1, popup(other, R.id.ll_lbz).getAdapter().getCount());
		assertEquals(1, popup(other, R.id.ll_dw).getAdapter().getCount());
		TestServer.idle();
		// After the idle, the ll_yq popup has all three entries.
		assertEquals(3, popup(other, R.id.ll_yq).getAdapter().getCount());
	}

	@Test
	public void filtersNarrowTheList() {
		ListView lv = (ListView) main.findViewById(R.id.lv_find);
		// Filters stack: ll_yq entry 1 leaves three agencies, and adding ll_lbz entry 4 leaves
		// one.
		pick(R.id.ll_yq, 1);
		assertEquals("已加入协会", ((TextView) main.findViewById(R.id.tv_qb)).getText().toString());
		assertEquals(Arrays.asList("东城青少年美术中心", "西城艺术培训学校", "天津滨江艺术馆"), titles(lv));
		pick(R.id.ll_lbz, 4);
		assertEquals("舞蹈", ((TextView) main.findViewById(R.id.tv_lieb)).getText().toString());
		assertEquals(Arrays.asList("西城艺术培训学校"), titles(lv));
		// Entry 0 of ll_lbz lifts that filter again, so the result after ll_dw entry 2 comes from
		// ll_yq 1 and ll_dw 2 alone.
		pick(R.id.ll_lbz, 0);
		pick(R.id.ll_dw, 2);
		assertEquals("天津", ((TextView) main.findViewById(R.id.tv_dw)).getText().toString());
		assertEquals(Arrays.asList("天津滨江艺术馆"), titles(lv));

		// a search that fails empties the list, and the list is told so
		TestServer.offline();
		try {
			pick(R.id.ll_dw, 0);
		} finally {
			TestServer.online();
		}
		// The failed request leaves no rows, not the single row that was there before.
		assertEquals(0, titles(lv).size());
		// Here lv.getAdapter() is the wrapping adapter, so both counts include the header and
		// footer rows; AdapterView.getCount returns the count recorded at the last change notice.
		assertEquals(lv.getAdapter().getCount(), lv.getCount());
	}

	@Test
	public void mapWithoutAKnownPlaceCentresOnTheFirstAgency() {
		// Clearing both coordinates on the application singleton before the map opens makes the
		// centre fall back to the first agency: 39.9289 here, against the 39.93 of the location in
		// the other map test.
		MyApplication.getInstance().setLat(null);
		MyApplication.getInstance().setLon(null);
		main.findViewById(R.id.tv_map).performClick();
		TestServer.idle();
		BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
		// The map holds five markers while the list's first page holds four, so the map is filled
		// from the whole result, not from the list's page.
		assertEquals(5, map.getMarkers().size());
		assertEquals(39.9289, map.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void filtersOnTheMapRedrawItsMarkers() {
		main.findViewById(R.id.tv_map).performClick();
		TestServer.idle();
		BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
		// ll_yq entry 2 is picked while the map is showing; each pick redraws the markers from the
		// new result.
		pick(R.id.ll_yq, 2); // not joined: two agencies
		assertEquals(2, map.getMarkers().size());
		pick(R.id.ll_dw, 2); // and in Tianjin: none
		assertEquals(0, map.getMarkers().size());
		// Lifting ll_dw with entry 0 brings back the two markers of the ll_yq filter alone.
		pick(R.id.ll_dw, 0);
		assertEquals(2, map.getMarkers().size());
		// a search that fails leaves no stale markers
		TestServer.offline();
		try {
			pick(R.id.ll_yq, 0);
		} finally {
			TestServer.online();
		}
		assertEquals(0, map.getMarkers().size());
		// The list content stays hidden, so a failed search on the map does not switch back to the
		// list.
		assertFalse(main.findViewById(R.id.fl_find_content).isShown());
	}

	@Test
	public void mapShowsAMarkerPerAgencyAndBackReturnsToAFilledList() {
		main.findViewById(R.id.tv_map).performClick();
		TestServer.idle();
		BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
		List<Marker> markers = map.getMarkers();
		assertEquals(5, markers.size());
		// The map is centred on the latitude from setUp, which the application still holds here.
		assertEquals(39.93, map.getMapStatus().target.latitude, 1e-9);
		// Each marker's icon is a view holding the tv_dz label; index 1 carries the same title as
		// the list's second row.
		TextView label = (TextView) markers.get(1).getIcon().getView().findViewById(R.id.tv_dz);
		assertEquals("朝阳画室", label.getText().toString());

		// A marker click opens the detail screen with the agency's title as an extra.
		map.performMarkerClick(markers.get(1));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(FindDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("朝阳画室", detail.getStringExtra("title"));

		// ib_back restores the list: the content frame and tv_map show, ib_back hides, and the
		// first page of four rows is loaded again.
		main.findViewById(R.id.ib_back).performClick();
		TestServer.idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_find_content).getVisibility());
		assertTrue(main.findViewById(R.id.tv_map).isShown());
		assertFalse(main.findViewById(R.id.ib_back).isShown());
		assertEquals(4, titles((ListView) main.findViewById(R.id.lv_find)).size());
	}
}
