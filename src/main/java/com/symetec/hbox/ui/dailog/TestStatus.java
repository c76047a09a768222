/*
 * Shows eight status buttons and returns the one picked to the activity that started this screen.
 * onCreate sets the layout and then has ButterKnife wire every button to ClickEvent. A click maps
 * the button id to a label and an index from 0 to 7, and returnResult hands both back and closes
 * the screen.
 */
package com.symetec.hbox.ui.dailog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetec.hbox.R;

import butterknife.ButterKnife;

public class TestStatus extends Activity {

    public void ClickEvent(View view) {
        // An id outside these eight matches no case, so nothing is returned and the screen stays
        // open.
        switch (view.getId()) {
            case R.id.btn_status1:
                returnResult("凌晨", 0);
                break;
            case R.id.btn_status2:
                returnResult("空腹", 1);
                break;
            case R.id.btn_status3:
                returnResult("早餐后", 2);
                break;
            case R.id.btn_status4:
                returnResult("午餐前", 3);
                break;
            case R.id.btn_status5:
                returnResult("午餐后", 4);
                break;
            case R.id.btn_status6:
                returnResult("晚餐前", 5);
                break;
            case R.id.btn_status7:
                returnResult("晚餐后", 6);
                break;
            case R.id.btn_status8:
                returnResult("睡前", 7);
                break;
        }
    }

    /**
     * 返回数据
     */
    private void returnResult(String status, int currTimeRangeIndex) {
        Intent intent = new Intent();
        intent.putExtra("currTimeRangeIndex", currTimeRangeIndex);
        intent.putExtra("status", status);
        // The choice is delivered under RESULT_CANCELED, so a caller must read the extras rather
        // than the result code to learn that a choice was made.
        setResult(RESULT_CANCELED, intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diab_teststatus);
        // Must follow setContentView, because the injected lookups search the layout just set.
        ButterKnife.inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
