/*
 * Provides a school-name search screen that returns the chosen name to the calling screen as an
 * activity result under the extra key "School". Each edit to the search field arrives in callBack,
 * which stores the raw text and, if it is not empty, passes the trimmed keyword to the presenter
 * through goSearch. The presenter answers through getSchoolSearch, which refills schoolList in
 * place and reveals the list footer. Tapping a result row returns that string, and tapping the
 * footer returns the typed text. onDestroy tells the presenter to cancel pending work.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.SchoolStringAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IShoolSearchPresenter;
import com.selmetix.friend.presenter.implement.ShoolSearchPresenter;
import com.selmetix.friend.presenter.view.SchoolSearchView;

import java.util.ArrayList;

public class SettingSchoolActivity extends BaseActivity implements LengthCallBack, AdapterView.OnItemClickListener,SchoolSearchView {
    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.search_word)
    CleanableEditText editText;
    @BindView(R.id.listView)
    ListView listView;
    private String TAG = SettingSchoolActivity.class.getSimpleName();
    private Context mContext;
    private SchoolStringAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is only cleared and refilled, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> schoolList = new ArrayList<>();
    /**
     * Latest raw field text, kept for the footer-row click, which has no list item of its own.
     */
    private String schoolContent = "";
    private IShoolSearchPresenter presenter;
    private View recycleHeader;
    private LinearLayout footerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        initBackBtn();
        initTitle();
        mContext = this;
        initView();
        initRightBtn();
        presenter = new ShoolSearchPresenter(this,mContext);
    }

    private void initRightBtn() {
        rightBtn.setVisibility(View.VISIBLE);
    }

    private void initView() {
        editText.setLengthCallBack(this);
        adapter = new SchoolStringAdapter(mContext, schoolList);
        // The inflated view becomes the list footer. Its inner layout stays hidden until a search
        // result arrives.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.list_view_footer_add_layout, null);
        footerLayout = (LinearLayout) recycleHeader.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.GONE);
        // The footer is added before setAdapter so the ListView wraps the adapter with its footer
        // row.
        listView.addFooterView(recycleHeader);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Keeps the soft keyboard up on entry so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void callBack(int viewId, String text) {
        // Stored before the id check, so the footer fallback always sees the newest text.
        schoolContent = text;
        switch (viewId) {
            case R.id.search_word:
                // Any non-zero length starts a search. For example, "  " has length 2, and
                // goSearch then trims it to empty and shows the toast instead of searching.
                if (text.length() > 0) {
                    goSearch();
                } else {
                    // An empty field clears the old results and hides the footer again.
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                    footerLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private Boolean goSearch() {
        String keyWord = editText.getText().toString().trim();
        if (TextUtil.isEmpty(keyWord)) {
            Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            return false;
        }
        LogUtils.d(TAG, "SearchActivity initView" + keyWord);
        presenter.searchSchool(keyWord);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // For the footer row the item is null, because addFooterView adds it without data. That
        // case falls back to the typed text, so typing "abc" and tapping the footer returns "abc".
        String school = (String) adapterView.getItemAtPosition(i);
        if (school == null) {
            school = schoolContent;
        }
        Intent intent = new Intent();
        intent.putExtra("School", school);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void getSchoolSearch(ArrayList<String> schools) {
            // New results replace the old ones. The footer is shown even when the result list is
            // empty.
            schoolList.clear();
            schoolList.addAll(schools);
            adapter.notifyDataSetChanged();
            footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before onCreate reached the presenter assignment.
        if (presenter != null) {
            presenter.cancelDisposable();
        }
    }
}
