/*
 * Lists one kind of catalogue grouping, chosen by the "daste" intent extra. Key "1" lists product
 * groups, "2" product shapes, "3" suppliers and "10" special baskets. loadGroup fills the list for
 * that key, and the item-click listener uses the same key to read the tapped entry and open
 * PagerActivity. The "status" extra it sends is a prefix followed by the chosen value. Special
 * baskets first show a terms dialog, and confirming it clears the offline basket before opening
 * the basket's products.
 */
package ir.telnezo.cashandcarry.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.CompanyAdapter;
import app.adapters.DrugAdapter;
import app.adapters.GroupDetailsAdapter;
import app.database.dao.CompanyDao;
import app.database.dao.DrugRepository;
import app.database.dao.OfflineOrderDao;
import app.database.dao.SabadVijeRepository;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.telnezo.cashandcarry.R;
import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.DarmaniEntity;
import ir.telnezo.cashandcarry.entity.DrugShapeEntity;
import ir.telnezo.cashandcarry.entity.SabadVije;

import java.util.List;

public class GroupDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The default "" matches no case, so without a "daste" extra the list stays empty and taps do
     * nothing.
     */
    private String groupKey = "";

    private ListView listView;
    private DrugAdapter groupAdapter;
    /**
     * Only the list matching groupKey is loaded, so the click handler reads only the list that
     * loadGroup filled.
     */
    private List<DarmaniEntity> darmaniList;
    private List<DrugShapeEntity> shapeList;
    private List<Company> companyList;
    private List<SabadVije> sabadList;
    private TextView titleView;
    private TextView subtitleView;

    private void initViews() {
        listView = findViewById(R.id.activity_group_details_listView);
        titleView = findViewById(R.id.activity_group_details_title);
        findViewById(R.id.menu_drawer).setOnClickListener(this);
        subtitleView = findViewById(R.id.textView21);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupDetailsActivity.this, PagerActivity.class);
                // The position indexes the same list that loadGroup gave the adapter, so each
                // entry maps to its row.
                switch (groupKey) {
                    case "10":
                        showSabadDialog(position);
                        break;
                    case "1":
                        intent.putExtra("status", "11" + darmaniList.get(position).getDarmaniName());
                        startActivity(intent);
                        break;
                    case "2":
                        intent.putExtra("status", "12" + shapeList.get(position).getShapeName());
                        startActivity(intent);
                        break;
                    case "3":
                        // The supplier code and name are joined between "AA" and "BB" markers. For
                        // example, code "7" and name "N" give "AA7BBN".
                        intent.putExtra("status", "AA" + companyList.get(position).getCompanyCode() + "BB" + companyList.get(position).getCompanyName());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void loadGroup(String group) {
        switch (group) {
            case "1":
                titleView.setText(getResources().getString(R.string.group_kala));
                darmaniList = DrugRepository.getInstance(this).getDarmaniList();
                // Group names are shown through DrugAdapter with its flag set to true, while
                // shapes below use the constructor without it.
                groupAdapter = new DrugAdapter(this, darmaniList, true);
                listView.setAdapter(groupAdapter);
                break;
            case "2":
                titleView.setText(getResources().getString(R.string.kala_type));
                shapeList = DrugRepository.getInstance(this).getDrugShapes();
                groupAdapter = new DrugAdapter(this, shapeList);
                listView.setAdapter(groupAdapter);
                break;
            case "3":
                subtitleView.setText("تامین کننده مورد نظر خود را انتخاب کنید");
                titleView.setText(getResources().getString(R.string.group_tamin));
                companyList = CompanyDao.getInstance(this).getAll();
                CompanyAdapter companyAdapter = new CompanyAdapter(this, companyList);
                listView.setAdapter(companyAdapter);
                break;
            case "10":
                titleView.setText("سبد محصولات ویژه");
                subtitleView.setText("سبد مورد نظر خود را انتخاب کنید");
                sabadList = SabadVijeRepository.getInstance(this).getSabadList();
                GroupDetailsAdapter sabadAdapter = new GroupDetailsAdapter(this, sabadList);
                listView.setAdapter(sabadAdapter);
                break;
        }
    }

    private void showSabadDialog(final int position) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A cancelable dialog can be dismissed by back or an outside tap without clearing the
        // basket. Only the done button clears it.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.sabad_dialog);
        TextView line1= dialog.findViewById(R.id.textView20);
        TextView line2= dialog.findViewById(R.id.textView21);
        TextView line3= dialog.findViewById(R.id.textView23);
        line2.setText(getResources().getString(R.string.line1)+"\n");
        line2.append(getResources().getString(R.string.line2)+"\n");
        line2.append(getResources().getString(R.string.line3)+"\n");
        line2.append(getResources().getString(R.string.line4)+"\n");
        line2.append(getResources().getString(R.string.line5)+"\n");
        Button doneButton = dialog.findViewById(R.id.button2);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole offline basket is deleted before the basket's products open, so
                // earlier items are not kept in an order under this basket's rules.
                OfflineOrderDao.getInstance(GroupDetailsActivity.this).deleteAll();
                dialog.dismiss();

                final Intent intent = new Intent(GroupDetailsActivity.this, PagerActivity.class);
                // Builds "13" + code + "BB" + description. For example, code 5 with description
                // "X" gives "135BBX".
                intent.putExtra("status", "13" + sabadList.get(position).getCode() + "BB" + sabadList.get(position).getSharh());

                startActivity(intent);
            }
        });

        line1.setText(sabadList.get(position).getSharh() + "\n");
        // line3 fills in the basket's getAz and getTa amounts in rials, then its getTakhfif
        // percentage and its getZaman in days.
        line3.setText("مبلغ جمع خرید در یک سفارش از کالاهای این سبد باید از " + sabadList.get(position).getAz() + " ریال تا " + sabadList.get(position).getTa() + " ریال باشد\n");
        line3.append("تخفیف فاکتور نهایی: " + sabadList.get(position).getTakhfif() + " درصد\n");
        line3.append("فرجه فاکتور نهایی: " + sabadList.get(position).getZaman()+ " روز");
        dialog.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_drawer:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("daste")) {
                groupKey = getIntent().getExtras().getString("daste");
            }
        }

        // initViews must run before loadGroup, because loadGroup writes to titleView, subtitleView
        // and listView.
        initViews();
        loadGroup(groupKey);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed here with no further action; other items go to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
