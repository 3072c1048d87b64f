/*
 * Hub screen for the three record types. A tile click starts CommonTableActivity with a type code,
 * and onStart refreshes three badges with the number of rows stored locally in each bean's table.
 * Because the counts are read in onStart, the badges update again when the user comes back from
 * the table screen.
 */
package xfj.gxcf.com.xfj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;
import xfj.gxcf.com.xfj.data.bean.T_Info_Important_Person;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealHouse;
import xfj.gxcf.com.xfj.data.bean.T_Info_RealUnit;
import xfj.gxcf.com.xfj.util.DatabaseHelper;
import xfj.gxcf.com.xfj.util.ViewUtils;

/**
 * The three records: key persons, real houses with their residents, real units with their staff.
 * Each tile opens the table screen of its type; the badges count the drafts on the device.
 */
public class ThreeRecordActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_three_record;
    }

    @Override
    public String getTitleText() {
        return "三实一重";
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, CommonTableActivity.class);
        // Codes 1011, 1012 and 1013 select key person, real house and real unit;
        // CommonTableActivity receives them in the "type" extra.
        switch (v.getId()) {
            case R.id.key_person:
                intent.putExtra("type", 1011);
                break;
            case R.id.real_house:
                intent.putExtra("type", 1012);
                break;
            case R.id.real_unit:
                intent.putExtra("type", 1013);
                break;
            default:
                // Clicks from any other view start nothing.
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showCount(R.id.key_person_count, DatabaseHelper.getInstance(this).count(T_Info_Important_Person.class));
        showCount(R.id.real_house_count, DatabaseHelper.getInstance(this).count(T_Info_RealHouse.class));
        showCount(R.id.real_unit_count, DatabaseHelper.getInstance(this).count(T_Info_RealUnit.class));
    }

    private void showCount(int id, int count) {
        // A zero count hides the badge. For example, 3 rows show a badge reading 3, and 0 rows
        // show none.
        ViewUtils.setVisibility(this, id, count > 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setText(this, id, count + "");
    }
}
