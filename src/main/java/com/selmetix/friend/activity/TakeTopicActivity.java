/*
 * Lets the user pick topics, either from a recommended grid or by searching for a keyword, and
 * returns the picked labels to the caller. On create it binds views, wires the grid adapter and
 * search field, and asks SearchPresenter for recommendations. Results come back through the
 * SearchView callbacks getSearchRecommend and getSearchTopic. The selection lives in the static
 * SelectPropsAdapter.selectHashMap, shared with the grid adapter, where key -1 holds the typed
 * keyword. The confirm button is enabled while that map has an entry, and tapping it finishes with
 * RESULT_OK and the chosen strings under "topic".
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.CallbackEditText;
import cn.belrovio.widget.PropsGridView;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.SelectPropsAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.listener.OnWantListener;
import com.selmetix.friend.presenter.contract.ISearchPresenter;
import com.selmetix.friend.presenter.implement.SearchPresenter;
import com.selmetix.friend.presenter.model.HotTopicEntity;
import com.selmetix.friend.presenter.model.SearchTopicEntity;
import com.selmetix.friend.presenter.model.SearchVideoMediaEntity;
import com.selmetix.friend.presenter.view.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TakeTopicActivity extends BaseActivity implements SearchView,LengthCallBack,OnWantListener {

    private static final String TAG = TakeTopicActivity.class.getSimpleName();

    private Context mContext;

    @BindView(R.id.about_Layout)
    LinearLayout aboutLyout;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.editText)
    CallbackEditText editText;

    @BindView(R.id.props_grid_view)
    PropsGridView propsGridView;
    @BindView(R.id.right_btn)
    Button rightBtn;

    private SelectPropsAdapter topicAdapter;
    /**
     * Backing data for the grid, refilled by getSearchRecommend.
     */
    private ArrayList<String> topicList = new ArrayList<>();
    /**
     * Last searched keyword, set by goSearch and read when the search result row is shown or
     * tapped.
     */
    private String keyWords;
    private ISearchPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_topic_layout);

        mContext = this;
        ButterKnife.bind(this);
        initStatusBar(this);
        setImmersiveStatusBarWhite();
        initBackBtn();
        initView();
        // Created after initView, so its callbacks find the adapter and views already set up.
        presenter=new SearchPresenter(this,this);
        presenter.getSearchRecommend();

    }


    private void initView() {

        // Starts disabled because nothing is selected yet. wantClick and the result-row click
        // re-enable it once the shared selection map is non-empty.
        rightBtn.setEnabled(false);
        // The grid shows no topic picked, and so does the shared selection.
        SelectPropsAdapter.selectHashMap.clear();
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> list = new ArrayList<>();

                // SelectPropsAdapter.selectHashMap is cleared when this screen opens; key -1 holds
                // the typed keyword, other keys come from the grid.
                for(Map.Entry<Integer, String> entry : SelectPropsAdapter.selectHashMap.entrySet()){

                    list.add(entry.getValue());

                }

                // The values go back as an ArrayList<String> extra. onBackPressed then closes the
                // screen with this result already set.
                Intent intent = new Intent();
                intent.putExtra("topic", list);
                setResult(RESULT_OK, intent);
                onBackPressed();

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        topicAdapter = new SelectPropsAdapter(mContext, topicList);
        topicAdapter.setWantListener(this);
        propsGridView.setAdapter(topicAdapter);
        editText.setLengthCallBack(this);
        // Search, Done and unspecified actions all start a search, so the Enter key works even on
        // keyboards without a search action.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    // Returning the search outcome leaves the event unconsumed for an empty query
                    // and consumes it once a search starts.
                    return goSearch();


                }
                // Other IME actions are left to the default handling.
                return false;
            }
        });
    }

    /**
     * Trims the field text. An empty result shows a toast asking for search input and returns
     * false; otherwise it searches with the trimmed text, so "  cat " searches for "cat".
     */
    private Boolean goSearch() {
        String s = editText.getText().toString().trim();
        if (TextUtil.isEmpty(s)) {
            Toast.makeText(TakeTopicActivity.this, "请输入搜索条件", Toast.LENGTH_SHORT).show();
            return false;
        }
        LogUtils.d(TAG, "SearchActivity initView" + s);

        goSearch(s);
        return true;
    }


    private void goSearch(String keyword) {


        // Writes the trimmed keyword back and puts the cursor at its end, so "  cat " becomes
        // "cat" with the cursor at 3.
        editText.setText(keyword);
        editText.setSelection(keyword.length());

        // Saved before the request because getSearchTopic uses it for the create-new-topic label
        // and as the value stored under key -1.
        keyWords=keyword;

        presenter.getSearchTopic(keyword);

    }

    @Override
    public void callBack(int type, String msg) {

    }

    @Override
    public void getHotTopic(ArrayList<HotTopicEntity> list) {

    }

    @Override
    public void getGenderTopic(ArrayList<String> list) {

    }

    /**
     * Shows one result row: the found topic as "#name", or, when getFind is empty, an offer to
     * create "#keyword". The row's click listener is replaced on each result and toggles key -1 in
     * the shared selection.
     */
    @Override
    public void getSearchTopic(SearchTopicEntity entity) {


        if(!TextUtil.isEmpty(entity.getFind())){

            resultTv.setText("#"+entity.getFind());

        }else {

            resultTv.setText("创建新话题 #"+keyWords);

        }
        resultLayout.setVisibility(View.VISIBLE);

        resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If key -1 is absent, the keyword is not yet picked and this tap selects it; the
                // else branch deselects it.
                if(SelectPropsAdapter.selectHashMap.get(-1)==null){//不含有

                    SelectPropsAdapter.selectHashMap.put(-1,keyWords);

                    // After the put, the map holds at least one entry. For example, with no grid
                    // topic picked it has exactly one, so the button turns blue and enabled.
                    if(SelectPropsAdapter.selectHashMap.size()>0){//可以点击

                        rightBtn.setEnabled(true);
                        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    }else {

                        rightBtn.setEnabled(false);
                        rightBtn.setBackgroundResource(R.mipmap.rectangle_gery);
                    }

                    // Blue text marks the row as selected; the white set below marks it
                    // unselected.
                    resultTv.setTextColor(mContext.getResources().getColor(R.color.color_light_blue));


                }else {//含有

                    SelectPropsAdapter.selectHashMap.remove(-1);

                    // Removing the keyword empties the map when no grid topic is picked, which
                    // disables the button again.
                    if(SelectPropsAdapter.selectHashMap.size()>0){//可以点击

                        rightBtn.setEnabled(true);
                        rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);
                    }else {

                        rightBtn.setEnabled(false);
                        rightBtn.setBackgroundResource(R.mipmap.rectangle_gery);
                    }

                    resultTv.setTextColor(mContext.getResources().getColor(R.color.white));

                }
                // Checked after either branch, so a tap that selects a new-topic row calls
                // createTopic with keyWords.
                if(SelectPropsAdapter.selectHashMap.get(-1)!=null
                        && resultTv.getText().toString().startsWith("创建新话题")){

                    presenter.createTopic(keyWords);
                }


            }
        });

    }

    /**
     * Refills topicList in place rather than assigning a new list, because the adapter was built
     * with this list. aboutLyout is hidden when no recommendations arrive.
     */
    @Override
    public void getSearchRecommend(List<String> list) {

        topicList.clear();
        topicList.addAll(list);

        topicAdapter.notifyDataSetChanged();

        if(topicList.size()>0){

            aboutLyout.setVisibility(View.VISIBLE);
        }else {

            aboutLyout.setVisibility(View.GONE);

        }

    }

    @Override
    public void getSearchMedia(SearchTopicEntity entity) {

    }

    @Override
    public void getSearchTopicVideo(SearchVideoMediaEntity entity) {

    }

    /**
     * Called by the grid adapter after a grid tap. The button follows only the map's size, so a
     * keyword picked through the result row also keeps it enabled.
     */
    @Override
    public void wantClick(int position) {

        if(SelectPropsAdapter.selectHashMap.size()>0){

            rightBtn.setEnabled(true);
            rightBtn.setBackgroundResource(R.mipmap.rectangle_blue);

        }else {

            rightBtn.setEnabled(false);
            rightBtn.setBackgroundResource(R.mipmap.rectangle_gery);

        }

    }

    @Override
    public void submitStar() {

    }

    @Override
    public void createTopic(String msg) {

    }
}
