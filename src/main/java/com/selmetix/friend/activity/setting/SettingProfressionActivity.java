/*
 * Search screen for picking a subject. It asks SubjectListPresenter for grouped subjects, and
 * getSubjectList caches the groups and copies the first group's names. Each text change reported
 * by the CleanableEditText filters every name in every group into searchList, which the adapter
 * shows, and reveals a footer row. Tapping a name, or tapping the footer to use the typed text as
 * it is, returns that value as the "Subject" result and finishes.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.edittext.CleanableCallBack;
import cn.belrovio.widget.edittext.CleanableEditText;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.SubjectSearchAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.ISubjectListPresenter;
import com.selmetix.friend.presenter.implement.SubjectListPresenter;
import com.selmetix.friend.presenter.view.SubjectListView;

import java.util.ArrayList;
import java.util.List;

public class SettingProfressionActivity extends BaseActivity implements AdapterView.OnItemClickListener, SubjectListView ,LengthCallBack,CleanableCallBack{

    private String TAG = SettingProfressionActivity.class.getSimpleName();

    @BindView(R.id.listView3)
    ListView listView3;
    @BindView(R.id.search_Et)
    CleanableEditText searchEt;

    private Context mContext;
    private ISubjectListPresenter presenter;

    /**
     * Grouped data from the presenter; each group's getList holds subject names.
     */
    private List<SubjectsEntity.SubjectEntity> subjectTypeList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    /**
     * The adapter's backing list. It is changed in place and then notifyDataSetChanged is called,
     * so it must stay the same instance.
     */
    private List<String> searchList = new ArrayList<>();
    private SubjectSearchAdapter searchAdapter;
    private LinearLayout footerLayout;
    View recycleHeader;

    /**
     * Last text from callBack, used as the result when the footer is tapped.
     */
    private String subjectContent="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_subjects_layout);
        initBackBtn();
        initTitle();
        mContext = this;
        presenter = new SubjectListPresenter(this,mContext);
        // Requested before the adapter exists. A search before the reply arrives finds no groups
        // and leaves searchList empty.
        presenter.getSubjectList();
        searchAdapter = new SubjectSearchAdapter(mContext, searchList);
        // Although named recycleHeader, this view is added as a footer; its inner layout starts
        // hidden and is shown only while there is search text.
        recycleHeader = LayoutInflater.from(mContext).inflate(R.layout.list_view_footer_add_layout, null);
        footerLayout = recycleHeader.findViewById(R.id.footer_layout);
        footerLayout.setVisibility(View.GONE);
        listView3.addFooterView(recycleHeader);
        listView3.setAdapter(searchAdapter);
        listView3.setOnItemClickListener(this);

        searchEt.setLengthCallBack(this);
        searchEt.setCleanableCallBack(this);
        searchEt.setCallBack(this);
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        // Works with requestFocus above to keep the soft keyboard shown on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void getSubjectList(List<SubjectsEntity.SubjectEntity> subjectList) {
        // The parameter shadows the field, so the log below reports the incoming list's size, not
        // the number of copied names.
        subjectTypeList.clear();
        subjectTypeList.addAll(subjectList);
        this.subjectList.clear();
        if (!subjectTypeList.isEmpty()) {
            this.subjectList.addAll(subjectTypeList.get(0).getList());
        }
        LogUtils.d(TAG, "getSubjectList " + subjectList.size());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapterView.getItemAtPosition(position) instanceof SubjectsEntity.SubjectEntity){
            subjectList.clear();
            subjectList.addAll(subjectTypeList.get(position).getList());
        }else {
            // The footer row has no item; it submits the typed text instead
            String subject = (String) adapterView.getItemAtPosition(position);
            // For example, typing "Phys" and tapping the footer returns "Phys" even when no listed
            // name matches.
            if(subject==null){
                subject=subjectContent;
            }
            Intent intent =new Intent();
            intent.putExtra("Subject", subject);
            LogUtils.d(TAG,"getItemAtPosition Subject"+subject);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void callBack(int length, String text) {
        LogUtils.d(TAG,"SettingProfressionActivity callBack"+text+" "+TextUtil.isEmpty(text));
        // Stored before the empty check, so a cleared field also resets the footer's value to the
        // empty text.
        subjectContent=text;
        if(!TextUtil.isEmpty(text)){
            searchList.clear();
            List<String> stringList=new ArrayList<>();
            for (SubjectsEntity.SubjectEntity entity:subjectTypeList){
                for (String subject:entity.getList()){
                    // Matching is a case-sensitive substring test over all groups. With names
                    // "Physics" and "Applied Physics", the text "Phys" keeps both, while "phys"
                    // keeps none.
                    if(subject.contains(text)){
                        stringList.add(subject);
                        LogUtils.d(TAG,"SettingProfressionActivity callBack subject"+subject);
                    }
                }
            }
            // Matches are collected first, then appended in one step before a single notify.
            searchList.addAll(stringList);
            searchAdapter.notifyDataSetChanged();
            LogUtils.d(TAG,"SettingProfressionActivity callBack"+searchList.size());
            // The footer appears for any non-empty text, even with zero matches, so any typed text
            // can be submitted.
            footerLayout.setVisibility(View.VISIBLE);
        }else {
            // Clearing the text empties the search results and hides the footer again.
            subjectList.clear();
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
            footerLayout.setVisibility(View.GONE);
            // With no groups loaded there is nothing to restore, so it returns after hiding the
            // footer.
            if(subjectTypeList.size()==0){
                return;
            }
            subjectList.addAll(subjectTypeList.get(0).getList());
            searchAdapter.notifyDataSetChanged();
        }
    }
}
