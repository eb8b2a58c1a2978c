/*
 * Shows the user's real-name verification details. initData sets the title and an avatar chosen
 * from the stored sex, then requests the verification info. onRequestSuccess fills in the name and
 * a masked ID card number, and the back image is the only click handled.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EmptyRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifiedNameActivity extends BaseNewSuperActivity {


    public ImageView backImage;
    public TextView titleView;
    private EditText nameEdit;
    private EditText cardEdit;
    private ImageView avatarImage;
    /*实名认证信息*/
    public EmptyRequest realNameRequest;


    @Override
    protected int getLayoutId() {
        return R.layout.verifiedname_activity;
    }

    @Override
    protected void initData() {
        // Relies on titleView and avatarImage having already been bound by initViews.
        titleView.setText("个人中心");
        // Sex values 0 and 1 both get the boy drawable and 2 gets the girl drawable; any other
        // value leaves the avatar background unset.
        if(userInfo.getPersonalSex() == 0 ){
            avatarImage.setBackgroundResource(R.drawable.boy);
        }else if(userInfo.getPersonalSex() == 1){
            avatarImage.setBackgroundResource(R.drawable.boy);
        }else if(userInfo.getPersonalSex() == 2){
            avatarImage.setBackgroundResource(R.drawable.girl);
        }

        requestRealNameInfo();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

        avatarImage = (ImageView) findView(R.id.touxiang_img);
        backImage = (ImageView) findView(R.id.back_img);
        titleView = (TextView) findView(R.id.title_tv);
        nameEdit = (EditText) findView(R.id.et_name_renzheng);
        cardEdit = (EditText) findView(R.id.et_name_card);
    }



    /*实名认证信息*/
    private void requestRealNameInfo() {
        // This is the only request the screen sends, so onRequestSuccess handles every reply as
        // this one without checking requestCode.
        realNameRequest = new EmptyRequest("Index/realname_info",this, RequestCode.RealNameAuthenticationINfo,this);
        realNameRequest.send();
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        if (viewid == R.id.back_img) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("data");
            // Both keys are read before any field is set, so if either key is missing the
            // JSONException skips both setText calls.
            String card = data.getString("id_card");
            String name =data.getString("id_name");
            nameEdit.setText(name);
            if(!"".equals(card) && card != null){
                // Masks the card as its first character, sixteen asterisks and its last character,
                // whatever its length; "ABC123" becomes "A****************3".
                char[] c = card.toCharArray();
                int i = c.length;
                String e = String.valueOf(c[i - 1]);
                String str = card.substring(0,1);
                cardEdit.setText(str+"****************"+e);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }


}
