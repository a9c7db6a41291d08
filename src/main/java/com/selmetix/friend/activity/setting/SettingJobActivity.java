/*
 * Runs a two-pane job picker: the left list shows job categories, the right list shows the jobs in
 * the chosen category, and the picked job is returned to the caller. onCreate reads the current
 * job from the "Job" extra, asks JobsListPresenter for the categories, and attaches both adapters
 * to shared lists that getJobsList refills in place. Both ListViews share one item-click handler,
 * which tells a category row from a job row by the type of item it holds. Picking a job sets
 * RESULT_OK with the job under "Job" and finishes.
 */
package com.selmetix.friend.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belrovio.model.SubjectsEntity;
import cn.belrovio.utils.TextUtil;
import cn.belrovio.widget.edittext.CleanableCallBack;
import cn.belrovio.widget.edittext.LengthCallBack;
import cn.belrovio.widget.utils.LogUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.adapter.JobListAdapter;
import com.selmetix.friend.adapter.JobTypeAdapter;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IJobsListPresenter;
import com.selmetix.friend.presenter.implement.JobsListPresenter;
import com.selmetix.friend.presenter.view.JobsListView;

import java.util.ArrayList;
import java.util.List;

public class SettingJobActivity extends BaseActivity implements JobsListView, AdapterView.OnItemClickListener, LengthCallBack, CleanableCallBack {
    @BindView(R.id.listView)
    ListView listView1;
    @BindView(R.id.listView2)
    ListView listView2;

    private String TAG = SettingJobActivity.class.getSimpleName();
    private JobTypeAdapter typeAdapter;
    private JobListAdapter listAdapter;
    private Context mContext;
    private IJobsListPresenter presenter;
    private List<SubjectsEntity.SubjectEntity> subjectTypeList=new ArrayList<>();
    private List<String> subjectList=new ArrayList<>();
    /**
     * Stays empty only when there is no intent; getStringExtra returns null when the "Job" extra
     * is absent.
     */
    private String jobStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_job_layout);
        initBackBtn();
        initTitle();

        if (getIntent() != null) {
            jobStr = getIntent().getStringExtra("Job");
        }

        mContext = this;
        presenter = new JobsListPresenter(this, mContext);
        presenter.getJobsList();

        typeAdapter = new JobTypeAdapter(mContext, subjectTypeList);
        listAdapter = new JobListAdapter(mContext, subjectList);
        // When a current job was passed in, the job list is told about it so that job can be
        // marked.
        if (!TextUtil.isEmpty(jobStr)) {
            listAdapter.setJobStr(jobStr);
        }
        listView1.setAdapter(typeAdapter);
        listView1.setOnItemClickListener(this);
        listView2.setAdapter(listAdapter);
        listView2.setOnItemClickListener(this);

    }

    @Override
    public void getJobsList(List<SubjectsEntity.SubjectEntity> subjectLists) {
        subjectTypeList.clear();
        subjectTypeList.addAll(subjectLists);
        typeAdapter.notifyDataSetChanged();

        // With at least one category, the right pane starts with category 0's jobs. An empty reply
        // leaves the job list as it was and skips the selection below.
        if(subjectTypeList.size()>0){
            subjectList.clear();
            subjectList.addAll(subjectTypeList.get(0).getList());
            listAdapter.notifyDataSetChanged();

            // With no current job, category 0 is marked as selected.
            if(TextUtil.isEmpty(jobStr)){
                subjectList.clear();
                subjectList.addAll(subjectTypeList.get(0).getList());
                listAdapter.notifyDataSetChanged();
                typeAdapter.setDefaultIndex(0);
                typeAdapter.notifyDataSetChanged();
            }else {
                // Select the type that contains the current job
                for(int j=0;j<subjectTypeList.size();j++){
                    // Categories are searched in order, and the first one whose list contains
                    // jobStr wins. For example, if jobStr is in category 2, the right pane shows
                    // category 2's jobs and index 2 is marked. If no category contains it, the
                    // pane keeps category 0's jobs and no index is set here.
                    List<String> list=subjectTypeList.get(j).getList();
                    for(String key:list){
                        if(key.equals(jobStr)){
                            subjectList.clear();
                            subjectList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                            typeAdapter.setDefaultIndex(j);
                            typeAdapter.notifyDataSetChanged();
                            // Returning here also skips the log line below.
                            return;
                        }
                    }
                }
            }
        }

        // Logged only when no matching category returned early.
        LogUtils.d(TAG, "getSubjectList " + subjectLists.size());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Category rows hold SubjectEntity items and job rows hold Strings, so the item's type
        // tells which pane was tapped. Position i is then used directly as the index into
        // subjectTypeList.
        if (adapterView.getItemAtPosition(i) instanceof SubjectsEntity.SubjectEntity) {
            subjectList.clear();
            subjectList.addAll(subjectTypeList.get(i).getList());
            listAdapter.notifyDataSetChanged();
            typeAdapter.setDefaultIndex(i);
            typeAdapter.notifyDataSetChanged();
        } else {
            // A job row was tapped: it is marked in the list and then returned to the caller under
            // the same "Job" key that was read on entry.
            String subject = (String) adapterView.getItemAtPosition(i);
            listAdapter.setJobStr(subject);
            listAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putExtra("Job", subject);
            LogUtils.d(TAG, "getItemAtPosition Subject" + subject);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * This callback from LengthCallBack and CleanableCallBack only logs the content.
     */
    @Override
    public void callBack(int id, String content) {
        LogUtils.d(TAG, "SettingProfressionActivity callBack content" + content);
    }
}
