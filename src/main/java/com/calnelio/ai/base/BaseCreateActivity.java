package com.calnelio.ai.base;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.calnelio.ai.response.ResponseListener;
import com.calnelio.ai.util.Constant;
import com.calnelio.ai.util.VolleyUtils;
import com.calnelio.ai.util.request.CustomRequest;

import org.apache.commons.lang.StringUtils;

import java.util.Map;

/**
 * Base of the order forms: the submit button and the answer to a posted form.
 */
public abstract class BaseCreateActivity extends BaseActivity {

    protected Button submit;
    private String submitText;
    private CharSequence idleText;

    /**
     * The text the submit button shows while its request runs.
     */
    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setButtonIsEnable(Button button, boolean enable) {
        if (!enable) {
            idleText = button.getText();
            button.setText(submitText);
        } else if (idleText != null) {
            button.setText(idleText);
        }
        button.setEnabled(enable);
    }

    /**
     * A blank view shows the hint in tips and fails the check.
     */
    public boolean checkFilled(TextView tips, TextView... views) {
        for (TextView view : views) {
            if (StringUtils.isBlank(view.getText().toString())) {
                tips.setText("必填信息不能为空");
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the form's params to URL_BASE + path, with the submit button disabled until the answer.
     */
    public void publish(String path, Map<String, String> params) {
        ResponseListenerWithActivity listener = new ResponseListenerWithActivity();
        CustomRequest request = new CustomRequest(this, listener, listener, params, Constant.URL_BASE + path,
                Request.Method.POST);
        request.setTag(getRequestTag());
        setButtonIsEnable(submit, false);
        VolleyUtils.getRequestQueue(this).add(request);
    }

    /**
     * Status "1" closes the form; anything else shows the server's message and lets the user try
     * again.
     */
    public class ResponseListenerWithActivity extends ResponseListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(BaseCreateActivity.this, "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            setButtonIsEnable(submit, true);
        }

        @Override
        public void onResponse(Map<String, Object> response) {
            if (response.get("status") != null && "1".equals(response.get("status").toString())) {
                Toast.makeText(BaseCreateActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                String message = response.get("data") == null ? "null" : response.get("data").toString();
                Toast.makeText(BaseCreateActivity.this, message, Toast.LENGTH_SHORT).show();
                setButtonIsEnable(submit, true);
            }
        }
    }
}
