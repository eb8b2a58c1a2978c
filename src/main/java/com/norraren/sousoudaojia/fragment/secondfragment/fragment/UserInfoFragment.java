/*
 * Shows another user's profile inside a fragment: it inflates the profile layout, and when
 * reloadIfVisible runs while the fragment is visible, it requests profile data for the talk id
 * passed in the arguments. The reply comes back through onRequestSuccess to parseUserInfo, which
 * fills the header, the info rows, the shared-interest tags, the photo grid, the selected-topic
 * tags and the topic class list. Parsing fills the fields userInfoItems, interests and pictures,
 * and click listeners and tag adapters read them later, when they fire. initViews runs from
 * onCreateView and must come first, because it finds every view and creates the lists that
 * onResume and parsing use.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.TalkUserInfoRequest;
import com.norraren.sousoudaojia.entity.InterestsEntity;
import com.norraren.sousoudaojia.entity.TopicClassEntity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.LookAllPictureActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.LookBigImageActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.PictureGridAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.TopicAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.UserInfoAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ColorTextView;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.view.MyListView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the click listener for its header controls and the HTTP callback, so one
 * request code tells its own request's replies apart.
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener,HttpCallback {
    private View rootView;
    private TextView nameText;
    private TextView ageText;
    private LinearLayout backLl;
    private RelativeLayout ageRel;
    private RelativeLayout messageNoSelectRl;
    private ImageView videoNoSelectImage;
    private ImageView backgroundImage;
    private ColorTextView constellationText;
    private GridView pictureGrid;
    private TextView rightText;
    private TextView pictureNum;
    private LinearLayout lookAllPictureLl;
    private LinearLayout sameRel,tagRel,myTagLl;
    private RelativeLayout countInterestRel;
    private TextView countInterest;
    private TagFlowLayout idFlowLayout;
    private TagFlowLayout mineFlowLayout;
    private LinearLayout userInfoLl;
    private MyListView userInfoList;
    private MyListView interestList;
    private UserInfoAdapter userInfoAdapter;
    /**
     * One row per non-empty profile field, each map holding a "title" label and its "content"
     * value, handed to userInfoAdapter.
     */
    private List<Map<String,String>> userInfoItems;
    /**
     * Shared interests in the same order as the names in interestNames, so fillTagFlow can look up
     * a tag's colour by its position.
     */
    private List<InterestsEntity> interests;
    private String interestNames = "";
    private ZQImageViewRoundOval headerImage;
    /**
     * Stays null until a reply is parsed, which is why the look-all click handler checks for null
     * as well as for an empty list.
     */
    ArrayList<String> pictures;
    private TopicAdapter interestAdapter;
    private List<TopicClassEntity> topicClasses;
    /**
     * Kept as fields rather than locals because the tag adapter's getView reads tagTextColor
     * later, when the flow layout draws its tags, not during parsing.
     */
    private String tagBgColor = "";
    private String tagTextColor = "";
    private String talkId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's own root layout params are not applied;
        // the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.activity_souchat_user,null);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops rows and interests left from an earlier reply; parseUserInfo clears them again
        // before refilling, so a new reply never appends to old entries.
        if (userInfoItems.size()>0){
            userInfoItems.clear();
        }
        if (interests.size()>0){
            interests.clear();
        }
    }

    /**
     * In this class this is the only path to requestUserInfo, so nothing is fetched while
     * getUserVisibleHint() is false, for example on a pager page that is not showing.
     */
    public void reloadIfVisible() {
        if (getUserVisibleHint()) {
            requestUserInfo();
        }
    }

    private void requestUserInfo() {
        TalkUserInfoRequest userInfo = new TalkUserInfoRequest(
                "https://api.app.example/Frontserver/Talkother/get_talk_userinfo",
                this,
                RequestCode.GET_TALK_USERUBFO, getActivity());
        // talkId comes from the "talk_id" argument; if the arguments are missing, the empty
        // default is sent.
        userInfo.setTalkId(talkId);
        userInfo.execute();
    }

    private void initViews() {
        messageNoSelectRl = (RelativeLayout) rootView.findViewById(R.id.message_no_select_rl);
        videoNoSelectImage = (ImageView) rootView.findViewById(R.id.video_no_select_iv);
        pictureNum = (TextView) rootView.findViewById(R.id.picture_num);
        lookAllPictureLl = (LinearLayout) rootView.findViewById(R.id.look_all_picture);
        myTagLl  =(LinearLayout) rootView.findViewById(R.id.my_tag_ll);
        pictureGrid = (GridView) rootView.findViewById(R.id.picture_array_grid);
        backgroundImage = (ImageView) rootView.findViewById(R.id.image_background);
        headerImage = (ZQImageViewRoundOval) rootView.findViewById(R.id.icon_header_image);
        headerImage.setType(1);
        // The 5 dp corner radius is converted to pixels so the rounding looks the same on every
        // screen density.
        headerImage.setRoundRadius(ScreenUtil.dpToPx(getActivity(), 5.0F));

        Bundle arguments = getArguments();
        if (arguments != null){
           // Bundle.getString returns null when the key is absent, so a bundle without "talk_id"
           // replaces the empty default with null.
           talkId =  arguments.getString("talk_id");
        }

        // These lists must exist before onResume runs, since onResume calls size() on them;
        // onCreateView comes before onResume in the fragment lifecycle.
        userInfoItems = new ArrayList<>();
        interests = new ArrayList<>();

        rightText = (TextView) rootView.findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        nameText = (TextView) rootView.findViewById(R.id.name_header);
        ageText = (TextView) rootView.findViewById(R.id.id_age);
        ageRel = (RelativeLayout) rootView.findViewById(R.id.id_age_rel);
        backLl = (LinearLayout) rootView.findViewById(R.id.back_ll);
        constellationText = (ColorTextView) rootView.findViewById(R.id.constellation_tv);
        constellationText.setmCornerSize(ScreenUtil.dpToPx(getActivity(),8.0F));
        sameRel = (LinearLayout) rootView.findViewById(R.id.same_rel);
        countInterestRel = (RelativeLayout) rootView.findViewById(R.id.count_interest_rel);
        userInfoLl = (LinearLayout) rootView.findViewById(R.id.userinfo_ll);
        countInterest = (TextView) rootView.findViewById(R.id.count_interest);
        idFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        tagRel = (LinearLayout) rootView.findViewById(R.id.tag_rel);
        mineFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.mine_flowlayout);
        userInfoList = (MyListView) rootView.findViewById(R.id.userinfo_lv);
        // The list is display-only: disabling it and taking focus away keeps it from taking
        // touches or focus from the surrounding layout.
        userInfoList.setFocusable(false);
        userInfoList.setEnabled(false);
        userInfoAdapter = new UserInfoAdapter(getActivity());
        userInfoList.setAdapter(userInfoAdapter);

        interestList = (MyListView) rootView.findViewById(R.id.interest_lv);
        interestList.setFocusable(false);
        interestList.setEnabled(false);
        interestAdapter = new TopicAdapter(getActivity());
        interestList.setAdapter(interestAdapter);

        // All five views share this fragment's onClick, which branches on the view id; ids with no
        // case reach the default branch and do nothing.
        backLl.setOnClickListener(this);
        rightText.setOnClickListener(this);
        lookAllPictureLl.setOnClickListener(this);
        messageNoSelectRl.setOnClickListener(this);
        videoNoSelectImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll:
                getActivity().finish();
                break;
            case R.id.look_all_picture:
                // Before the first reply pictures is null, and an empty image array gives an empty
                // list; in both cases the tap is ignored.
                if (pictures == null || pictures.size()<1){
                    return;
                }
                Intent intent = new Intent(getActivity(), LookAllPictureActivity.class);
                // The whole list is passed here, unlike the header and grid taps, which pass at
                // most four pictures.
                intent.putStringArrayListExtra("picarray",pictures);
                startActivity(intent);
                break;
            default:
               break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 reloads the profile, subject to the same visibility check as any other
        // reload.
        if (requestCode == 0){
            reloadIfVisible();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Replies for other request codes are ignored, so only the profile request's reply reaches
        // the parser.
        if (RequestCode.GET_TALK_USERUBFO == requestCode){
            parseUserInfo(response);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }
    /**
     * Clears the previous rows and interests, then reads each section of the "data" object in turn
     * and updates its view. JSONObject.getString and getJSONArray throw JSONException when a key
     * is missing, so one absent field ends the parse and leaves the sections already filled in
     * place.
     */
    private void parseUserInfo(String response) {
        if (!userInfoItems.isEmpty()){
            userInfoItems.clear();
        }
        if (!interests.isEmpty()){
            interests.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String nickName = dataObject.getString("name");
            nameText.setText(nickName);
            String sex = dataObject.getString("sex");
            // Only the exact string "1" selects the first pair of drawables; any other value,
            // including empty, selects the second pair.
            if (sex.equals("1")){
                ageRel.setBackgroundResource(R.drawable.man_icon);
                backgroundImage.setImageResource(R.drawable.souchat_person_boy);
            }else {
                ageRel.setBackgroundResource(R.drawable.woman_icon);
                backgroundImage.setImageResource(R.drawable.souchat_person_girl);
            }
            String age = dataObject.getString("age");
            ageText.setText(age);
            String constellation = dataObject.getString("constellation");
            constellationText.setText(constellation);
            String constellationBgColor = dataObject.getString("constellation_color");
            // The server sends colours without the leading '#', so one is added; Color.parseColor
            // accepts only #RRGGBB or #AARRGGBB and throws IllegalArgumentException otherwise.
            constellationText.setCtvBackgroundColor(Color.parseColor("#" + constellationBgColor));
            String industry = dataObject.getString("industry_name");
            // When industry is empty this first map is simply dropped; every later field that is
            // present builds a fresh map before it is added.
            Map<String,String> map = new HashMap<>();
            if (!TextUtils.isEmpty(industry)){
                map.put("title","行业");
                map.put("content",industry);
                userInfoItems.add(map);
            }
            String position = dataObject.getString("position_name");
            if (!TextUtils.isEmpty(position)){
                map = new HashMap<>();
                // When industry equals this literal, the position and company rows get their
                // alternate titles; any other industry, including an empty one, gets the second
                // titles.
                if (industry.equals("学生")){
                    map.put("title","细分专业");
                }else {
                    map.put("title","工作领域");
                }
                map.put("content",position);
                userInfoItems.add(map);
            }
            String companyName = dataObject.getString("company_name");
            if (!TextUtils.isEmpty(companyName)){
                map = new HashMap<>();
                if (industry.equals("学生")){
                    map.put("title","学校");
                }else {
                    map.put("title","公司");
                }
                map.put("content",companyName);
                userInfoItems.add(map);
            }
            String home = dataObject.getString("home");
            if (!TextUtils.isEmpty(home)){
                map = new HashMap<>();
                map.put("title","来自");
                map.put("content",home);
                userInfoItems.add(map);
            }
            String often = dataObject.getString("ofen_address");
            if (!TextUtils.isEmpty(often)){
                map = new HashMap<>();
                map.put("title","经常出没");
                map.put("content",often);
                userInfoItems.add(map);
            }
            String signature = dataObject.getString("autograph");
            if (!TextUtils.isEmpty(signature)){
                map = new HashMap<>();
                map.put("title","个人签名");
                map.put("content",signature);
                userInfoItems.add(map);
            }
            // The info block is shown only when at least one field is non-empty; this method never
            // hides it again.
            if (userInfoItems.size()>0){
                userInfoLl.setVisibility(View.VISIBLE);
                userInfoAdapter.setItems(userInfoItems);
            }
            JSONArray jsonArray = dataObject.getJSONArray("same_interests");
            if (jsonArray.length()>0){
                rightText.setVisibility(View.GONE);
                countInterestRel.setVisibility(View.VISIBLE);
                sameRel.setVisibility(View.VISIBLE);
                // With three shared interests the label becomes "3" followed by the Chinese
                // suffix, for example "3个共同兴趣爱好".
                countInterest.setText(jsonArray.length()+"个共同兴趣爱好");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject interestjson = jsonArray.getJSONObject(i);
                    String interestId = interestjson.getString("topic_id");
                    String interestClassId = interestjson.getString("class_id");
                    String interestName = interestjson.getString("name");
                    String bgcolor = interestjson.getString("bgcolor");
                    String textcolor = interestjson.getString("textcolor");
                    stringBuffer.append(interestName + ",");
                    InterestsEntity entity = new InterestsEntity(bgcolor, interestClassId, interestName, textcolor, interestId);
                    interests.add(entity);
                }
                // Each name is followed by a comma, so the last character is always a trailing
                // comma; names "A" and "B" give "A,B," and then "A,B". The buffer can't be empty
                // here, since the array length was checked above.
                interestNames = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                fillTagFlow(idFlowLayout,interestNames);
            }else {
                rightText.setVisibility(View.VISIBLE);
                countInterestRel.setVisibility(View.GONE);
                sameRel.setVisibility(View.GONE);
            }
            // A new list is built on each parse, so listeners created earlier read the new
            // pictures through the field rather than a stale list.
            JSONArray pictureArray = dataObject.getJSONArray("image");
            pictures = new ArrayList<String>();
            for (int j = 0; j < pictureArray.length(); j++) {
                JSONObject pictureObject = pictureArray.getJSONObject(j);
                pictures.add(pictureObject.getString("image_url"));
            }
            if (!pictures.isEmpty()) {
                // The first picture becomes the header image; with no pictures the header keeps
                // whatever it last showed.
                ImageLoader.getInstance().displayImage(pictures.get(0),headerImage);
            }
            // The listener calls firstFour(pictures) when it is tapped, not now, so it uses
            // whatever list the field holds at that moment.
            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentHead = new Intent(getActivity(), LookBigImageActivity.class);
                    intentHead.putStringArrayListExtra("list", firstFour(pictures));
                    intentHead.putExtra("is_head",true);
                    intentHead.putExtra("position", 0);
                    startActivity(intentHead);
                }
            });
            // Six pictures show "(6张照片)". The count is the full list size even though the grid
            // below shows at most four.
            pictureNum.setText("(" + pictures.size() + "张照片" + ")");
            pictureGrid.setAdapter(new PictureGridAdapter(getActivity(), firstFour(pictures)));
            pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intentDetail = new Intent(getActivity(), LookBigImageActivity.class);
                    intentDetail.putStringArrayListExtra("list", firstFour(pictures));
                    intentDetail.putExtra("position", position);
                    startActivity(intentDetail);
                }
            });

            // The tag_data section colours the "mine" flow of selected topics; it is read after
            // the picture section, so a failure here leaves the photos already shown.
            JSONObject tagJson = dataObject.getJSONObject("tag_data");
            String tagDefautText = tagJson.getString("defaultText");
            tagBgColor = tagJson.getString("bgcolor");
            tagTextColor = tagJson.getString("textcolor");
            JSONArray tagArray = tagJson.getJSONArray("select_topics");
            if (tagArray.length()>0){
                StringBuffer stringBuffer1 = new StringBuffer();
                for (int k=0;k<tagArray.length();k++){
                    JSONObject tagObject = tagArray.getJSONObject(k);
                    String tagdefault = tagObject.getString("name");
                    stringBuffer1.append(tagdefault+",");
                }
                // Same join as the shared interests: trailing comma removed, then split back into
                // one tag per name for the adapter.
                final String tags = stringBuffer1.deleteCharAt(stringBuffer1.length()-1).toString();
                mineFlowLayout.setAdapter(new TagAdapter<String>(tags.split(",")){
                    @Override
                    public View getView(FlowLayout parent, int position,String s) {
                        TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tag_tv_item,
                                mineFlowLayout, false);
                        tv.setText(s);
                        // The text colour comes from tag_data's textcolor, read when the tag is
                        // drawn; the fill is always white with 5 dp corners.
                        tv.setTextColor(Color.parseColor("#"+tagTextColor));
                        GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
                        gradientDrawable.setColor(Color.parseColor("#ffffff"));
                        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(getActivity(),5.0F));
                        return tv;
                    }
                });
                tagRel.setVisibility(View.VISIBLE);
            }else {
                tagRel.setVisibility(View.GONE);
            }

            // Rebuilt on every parse; a class becomes a TopicClassEntity only if it has at least
            // one selected topic.
            topicClasses = new ArrayList<>();
            JSONArray topicClassArray = dataObject.getJSONArray("topic_class");
            if (topicClassArray.length()>0){
                for (int m=0;m<topicClassArray.length();m++){
                    JSONObject topicClassObject = topicClassArray.getJSONObject(m);
                    String classId = topicClassObject.getString("class_id");
                    String bgColor = topicClassObject.getString("bgcolor");
                    String textColor = topicClassObject.getString("textcolor");
                    String iconName = topicClassObject.getString("iconName");
                    String defaultText = topicClassObject.getString("defaultText");
                    String setName = topicClassObject.getString("set_name");
                    JSONArray selectTopicArray = topicClassObject.getJSONArray("select_topics");
                    // Any class with selected topics makes the my-tag block visible; this method
                    // never hides it.
                    if (selectTopicArray.length()>0){
                        myTagLl.setVisibility(View.VISIBLE);
                        StringBuffer stringBuffer2 = new StringBuffer();
                        for (int n=0;n<selectTopicArray.length();n++){
                            JSONObject topicObject = selectTopicArray.getJSONObject(n);
                            String topicId = topicObject.getString("topic_id");
                            String name = topicObject.getString("name");
                            stringBuffer2.append(name+",");
                        }
                        // The class's topic names are joined with commas and stored as one string
                        // on the entity; topic ids are read but not stored.
                        String topicNames = stringBuffer2.deleteCharAt(stringBuffer2.length() - 1).toString();
                        TopicClassEntity classEntity = new TopicClassEntity(bgColor,classId,defaultText,iconName,topicNames,textColor,setName);
                        topicClasses.add(classEntity);
                    }

                }
                // The adapter gets new topics only when topic_class is non-empty; with an empty
                // array it keeps the previous classes.
                interestAdapter.setTopics(topicClasses);
            }

        } catch (JSONException e) {
            // A parse error is only logged; views set before the failing key keep the new values
            // and the rest keep the old ones.
            e.printStackTrace();
        }
    }

    // Returns at most the first four pictures
    private ArrayList<String> firstFour(ArrayList<String> pictures) {
        // With more than four pictures the first four go into a new list; with four or fewer the
        // same list object is returned, so six pictures give four entries and three give the
        // original list of three.
        ArrayList<String> arrayList = new ArrayList<>();
        if (pictures.size()>4){
            for (int i=0;i<4;i++){
                arrayList.add(pictures.get(i));
            }
        }else {
            return pictures;
        }
        return arrayList;
    }

    /**
     * Builds one tag view per comma-separated name. The stroke and text colour at index position
     * come from interests, so tags and colours line up only while every interest name is
     * comma-free.
     */
    private void fillTagFlow(final TagFlowLayout tagFlowLayout, final String interestNames) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(interestNames.split(","))  {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tag_tv_item,
                        tagFlowLayout, false);
                // mutate() gives this tag its own copy of the background drawable's state, so each
                // tag's stroke colour does not carry over to other views that use the same
                // background.
                GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(getActivity(),5.0F));
                // A 2-pixel outline and the text share the interest's textcolor, so each
                // shared-interest tag shows in its own colour on a white fill.
                gradientDrawable.setStroke(2, Color.parseColor("#" + interests.get(position).getTextcolor()));
                tv.setTextColor(Color.parseColor("#" + interests.get(position).getTextcolor()));
                tv.setText(s);
                return tv;
            }
        });
    }
}
