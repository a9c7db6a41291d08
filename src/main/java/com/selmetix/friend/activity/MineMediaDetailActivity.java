/*
 * Shows one media item passed in through the "Entity" intent extra, either as an image loaded with
 * Glide or, when its type is not 0, as a video that the presenter fetches and hands back through
 * getVideoFile. The activity is passed to MediaDetailPresenter as its view, so the presenter's
 * results arrive through the MediaDetailView callbacks implemented here. The delete button opens a
 * confirmation dialog, and confirming it asks the presenter to delete the item by its id. The
 * delete callbacks set RESULT_OK and post a refresh event so earlier screens can reload.
 */
package com.selmetix.friend.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belrovio.leancloud.event.EventUtil;
import cn.belrovio.leancloud.listener.OnCancelListener;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.widget.DeleteDialog;
import cn.belrovio.widget.listener.OnCommonDialogListener;
import cn.belrovio.widget.view.SimpleSuccessDialog;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.presenter.contract.IMediaDetailPresenter;
import com.selmetix.friend.presenter.implement.MediaDetailPresenter;
import com.selmetix.friend.presenter.model.MyMediaEntity;
import com.selmetix.friend.presenter.view.MediaDetailView;
import com.selmetix.friend.videoview.MyVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineMediaDetailActivity extends BaseActivity implements MediaDetailView,OnCancelListener {

    private String    TAG          = MineMediaDetailActivity.class.getSimpleName();

    @BindView( R.id.image_view )
    ImageView         imageView;

    @BindView( R.id.video_view )
    MyVideoPlayer mVideoPlayer;

    @BindView( R.id.right_btn )
    ImageView rightBtn;

    @BindView( R.id.see_tv )
    TextView  seeTv;

    private Context mContext;

    private MyMediaEntity.RowsBean entity;

    private IMediaDetailPresenter presenter;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_mine_media_detail_layout );
        // Binding must happen before initData and the click listener below, because both use the
        // bound view fields, which are null until bound.
        ButterKnife.bind( this );
        mContext = this;
        setImmersiveStatusBarWhite();
        initStatusBar( mContext );
        initBackBtn();
        // initData must run before initTitle, because initTitle reads entity.getCreatedAt() and
        // entity is only assigned in initData.
        initData();
        initTitle( );

        rightBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
               showDelete();

            }
        } );

    }

    /**
     * 初始化返回主界面返回按钮
     */
    @Override
    public void initBackBtn() {
        Button backBtn = (Button) findViewById( R.id.back_btn );
        backBtn.setVisibility( View.VISIBLE );
        backBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // All players are released before going back, so a playing video does not keep
                // running after the screen closes.
                MyVideoPlayer.releaseAllVideos();
                onBackPressed();
            }
        } );
    }

    /**
     * 初始化界面标题
     */
    @Override
    public void initTitle( ) {
        TextView title_tv = (TextView) findViewById( R.id.title_tv );
        title_tv.setVisibility( View.VISIBLE );
        // The creation time is formatted by stampToDate, so getCreatedAt() is treated as
        // milliseconds since the epoch.
        title_tv.setText( stampToDate( entity.getCreatedAt() ) );
    }

   private void showDelete(  ) {
        DeleteDialog dialog = new DeleteDialog( mContext, "删除该闪拍", "确定删除", "取消" );
        dialog.setCommonDialogListener( new OnCommonDialogListener() {
            @Override
            public void selectSure() {
               // The entity is null-checked so a screen opened without an entity does nothing on
               // confirm.
               if (entity != null){
                   presenter.deleteAnonymMedia( entity.get_id() );
               }
            }

            @Override
            public void selectCancel() {

            }
        } );

        dialog.show();

    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone, using a
     * new formatter on each call; for example, 0 in a UTC zone gives 1970-01-01 00:00:00.
     */
    public static String stampToDate( long time ){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        Date             date             = new Date( time );
         res = simpleDateFormat.format( date );
        return res;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is created before the entity is read, because the video branch below calls
        // it straight away; this activity is passed in for both arguments.
        presenter = new MediaDetailPresenter( this,this );
        if (getIntent() != null) {
            entity = (MyMediaEntity.RowsBean) getIntent().
                    getSerializableExtra( "Entity" );
            // Only type 0 is shown as an image; any other value goes down the video path, where
            // the player stays hidden until getVideoFile is called.
            if (entity.getType() == 0) {
                imageView.setVisibility( View.VISIBLE );
                mVideoPlayer.setVisibility( View.GONE );
                //显示图片
                GlideUtils.showGlideUrlImageSmall( mContext, entity.getMedia ().
                        getUrl(), imageView );

            } else {
                //通过视频的url地址获取视频
                presenter.getVideoFile( entity.getMedia().getUrl() );
            }

            // With no statistics object, the label shows a view count of 0 instead of reading a
            // count.
            if (entity.getStatistics() != null) {
                //有浏览记录
                seeTv.setText( "查看 "+entity.getStatistics ().getViewCount() );
            } else {
                //无数据时置为0
                seeTv.setText( "查看 0" );
            }
        }
    }

    /**
     * Receives a playable file path for the video, hides the image, sets the path on the player
     * with no title and starts playback at once.
     */
    @Override
    public void getVideoFile( String filePath ) {
        imageView.setVisibility( View.GONE );
        mVideoPlayer.setVisibility( View.VISIBLE );
        mVideoPlayer.setUp( filePath, null );
        mVideoPlayer.start();
    }

    @Override
    public void deleteAnonymMedia( ) {
        // Sets RESULT_OK, posts the refresh event and then closes the screen.
        setResult( Activity.RESULT_OK );
        EventUtil.postDeleteRefrsh();
        finish();
    }

    @Override
    public void deletemMedia( ) {
        // Reports the same success as deleteAnonymMedia but keeps the screen open and shows a
        // success dialog instead of finishing.
        setResult( Activity.RESULT_OK );
        EventUtil.postDeleteRefrsh();
        new SimpleSuccessDialog( mContext,"" ).show();
    }

    /**
     * This OnCancelListener callback ignores its text and runs the same delete request as the
     * dialog's confirm button.
     */
    @Override
    public void selectTip( String content ) {
        if(entity !=null){
            presenter.deleteAnonymMedia( entity.get_id() );
        }
    }


}
