/*
 * Sends free-text feedback through the Umeng FeedbackAgent and then closes the screen. onCreate
 * must run first, because it binds contentEdit and creates feedbackAgent, and onClickEvent reads
 * both.
 */
package com.symetec.hbox.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.symetec.hbox.R;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.Titlebulder;
import com.umeng.fb.FeedbackAgent;

/**
 * 意见反馈：输入内容后经友盟反馈发送，空内容不发送
 */
public class UserfeedbackActivity extends Activity {

	EditText contentEdit;
	FeedbackAgent feedbackAgent;

	public void onClickEvent(View v) {
		String content = contentEdit.getText().toString();
		// Only text that is exactly empty is rejected. Text made only of spaces is not equal to ""
		// and is sent.
		if (content.equals("")) {
			L.showPrompt(getApplicationContext(), "请输入内容！");
			return;
		}
		feedbackAgent.sendUserReply(content);
		L.showToast(getApplicationContext(), "感谢您的反馈");
		// finish runs only after a send, so an empty submission leaves the screen open for
		// editing.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userfeedback);
		contentEdit = (EditText) findViewById(R.id.et_feedback);
		feedbackAgent = new FeedbackAgent(this);
		new Titlebulder(this).setTitle("意见反馈").setLeftImage(R.drawable.back_icon)
				.setLeftClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
