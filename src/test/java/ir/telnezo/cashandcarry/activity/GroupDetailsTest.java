/*
 * Checks GroupDetailsActivity, which lists the stored groups, shapes, companies or special baskets
 * chosen by its daste extra and opens the matching product list on a tap. Each test syncs the
 * catalogue first. group starts the screen, and rows reads every row's text after populating the
 * ListView. tap clicks a row by its text and returns the status extra of the PagerActivity it
 * started, or null when it started none.
 */
package ir.telnezo.cashandcarry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.database.dao.DrugRepository;
import app.database.dao.OfflineOrderDao;
import ir.telnezo.cashandcarry.AppTest;
import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.OrderEntity;
import ir.telnezo.cashandcarry.entity.Product;

public class GroupDetailsTest extends AppTest {

    private static GroupDetailsActivity group(String daste) {
        return start(GroupDetailsActivity.class, new Intent().putExtra("daste", daste));
    }

    private static List<String> rows(GroupDetailsActivity activity) {
        ListView list = activity.findViewById(R.id.activity_group_details_listView);
        // The ListView has no child rows in this test environment until populateItems lays them
        // out.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.group_details_list_item_textView)).getText().toString());
        return rows;
    }

    /** Taps the row showing the text and returns the status of the product list it opened. */
    private static String tap(GroupDetailsActivity activity, String text) {
        ListView list = activity.findViewById(R.id.activity_group_details_listView);
        // The position is found by text on a fresh read, so it stays right after the list changes.
        int position = rows(activity).indexOf(text);
        // performItemClick runs the list's item listener as a real tap would.
        list.performItemClick(list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // No started activity means the tap opened something else, such as the basket conditions
        // dialog.
        if (intent == null) return null;
        assertEquals(PagerActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("status");
    }

    @Test
    public void groupsShapesAndCompaniesListTheStoredOnesAndATapOpensTheirProducts() throws Exception {
        syncedMain();
        // A poultry group, stored last, is left out of the list.
        Product poultry = new Product();
        poultry.setProductCode("2006");
        poultry.setDarmaniGroup("داروهای طیور");
        poultry.setShape("قرص");
        poultry.setcShape("21");
        // Its shape is one already listed, so only the groups list could show it.
        DrugRepository.getInstance(RuntimeEnvironment.getApplication()).insertAll(Collections.singletonList(poultry));
        GroupDetailsActivity groups = group("1");
        assertEquals(Arrays.asList("مسکن", "آنتی بیوتیک", "ویتامین"), rows(groups));
        // A group's status is 11 followed by the group name.
        assertEquals("11آنتی بیوتیک", tap(groups, "آنتی بیوتیک"));

        GroupDetailsActivity shapes = group("2");
        assertEquals(Arrays.asList("قرص", "کپسول", "شربت"), rows(shapes));
        // A shape's status is 12 followed by the shape name.
        assertEquals("12شربت", tap(shapes, "شربت"));

        GroupDetailsActivity companies = group("3");
        assertEquals(Arrays.asList("داروسازی آفتاب", "داروسازی نیلوفر", "بازرگانی ستاره"), rows(companies));
        // A company's status is AA, the company code, BB and the company name.
        assertEquals("AA102BBداروسازی نیلوفر", tap(companies, "داروسازی نیلوفر"));
    }

    @Test
    public void aSpecialBasketShowsItsConditionsAndOnConfirmEmptiesTheBasketAndOpensItsProducts() throws Exception {
        syncedMain();
        GroupDetailsActivity baskets = group("10");
        // A line stored before the tap shows that the basket is emptied only on confirm, not when
        // the dialog opens.
        OfflineOrderDao.getInstance(baskets).insert(new OrderEntity("2001", "5", "25000", "0", "30"));
        assertEquals(Arrays.asList("سبد ویژه مسکن ها", "سبد ویژه آنتی بیوتیک ها"), rows(baskets));

        // Tapping a basket starts no activity; it shows the basket's conditions dialog instead.
        assertNull(tap(baskets, "سبد ویژه آنتی بیوتیک ها"));
        Dialog conditions = ShadowDialog.getLatestDialog();
        assertTrue(conditions.isShowing());
        assertEquals("سبد ویژه آنتی بیوتیک ها\n", ((TextView) conditions.findViewById(R.id.textView20)).getText().toString());
        assertEquals("مبلغ جمع خرید در یک سفارش از کالاهای این سبد باید از 2000000 ریال تا 80000000 ریال باشد\n"
                        + "تخفیف فاکتور نهایی: 5 درصد\nفرجه فاکتور نهایی: 90 روز",
                ((TextView) conditions.findViewById(R.id.textView23)).getText().toString());
        assertEquals(1, OfflineOrderDao.getInstance(baskets).getAll().size());

        // Confirming deletes every offline line and opens the basket's products with status 132BB
        // followed by the basket name.
        conditions.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(conditions.isShowing());
        assertEquals(0, OfflineOrderDao.getInstance(baskets).getAll().size());
        assertEquals("132BBسبد ویژه آنتی بیوتیک ها", shadowOf(baskets).getNextStartedActivity().getStringExtra("status"));
    }
}
