/*
 * Feedback screen with a text field, a four-column grid of picked images, and a submit button that
 * only shows a toast. The grid is always rebuilt from selectList: the picked media in order,
 * followed by one add tile. Tapping the add tile first asks for camera permission and then opens
 * the image picker. The picker's result comes back through onActivityResult, replaces selectList
 * and rebuilds the grid. Tapping an image tile previews it, and its delete control removes it from
 * selectList and rebuilds the grid.
 */
package com.ralnoro.ydxw.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.adapter.GridImageAdapter;
import com.ralnoro.ydxw.ui.adapter.item.GridImageMultiItem;
import com.ralnoro.ydxw.ui.widget.FullyGridLayoutManager;
import com.ralnoro.ydxw.ui.widget.SpacesItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AdviceActivity extends BaseActivity
{
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Single source of truth for the grid. It is replaced as a whole by each picker result and
     * handed back to the picker so earlier picks start out selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Upper bound passed to the picker's maxSelectNum, so at most 9 images can be picked.
     */
    private int maxImageCount = 9;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView()
    {
        initTitleBar("意见与反馈");
        initPictureAdapter();
    }

    private void initPictureAdapter()
    {
        // Four tiles per row, scrolling vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Tile spacing of 6dp is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(6)));

        // At this point selectList is still empty, so the first grid holds only the add tile.
        adapter = new GridImageAdapter(buildGridItems());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
            {
                handleItemClick(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position)
            {
                // A grid position can be used as a selectList index because image tiles come first
                // and keep selectList's order. For example, deleting position 1 of [a, b, add]
                // leaves [a, add].
                if (view.getId() == R.id.ll_del)
                {
                    selectList.remove(position);
                    replaceGridItems(buildGridItems());
                } else if (view.getId() == R.id.iv_add)
                {
                    // Camera permission is requested because the picker offers a camera button
                    // (isCamera(true)). If it is denied, nothing opens.
                    RxPermissions rxPermissions = new RxPermissions(AdviceActivity.this);
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer()
                            {
                                @Override
                                public void accept(Object o) throws Exception
                                {
                                    // The Consumer is raw, so the emitted value arrives as Object
                                    // and has to be cast to the Boolean grant result.
                                    Boolean granted = (Boolean) o;
                                    if (granted)
                                    {
                                        handleAddImage();
                                    }
                                }
                            });
                }
            }
        });
    }

    private void handleAddImage()
    {
        // Opens an image-only gallery in multiple-selection mode with compression on and cropping
        // off. The chosen list is delivered to onActivityResult under CHOOSE_REQUEST. Because
        // selectionMedia seeds the picker with selectList, the result is the complete new
        // selection, not just the additions.
        PictureSelector.create(AdviceActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_custom_style)//主题样式设置
                .maxSelectNum(maxImageCount)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .compressGrade(3) // luban压缩档次
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressMode(1)// 压缩模式
                .withAspectRatio(-1, -1)// 裁剪比例
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选図片 List<LocalMedia> list
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds one IMAGE_ITEM per picked media in order and then a trailing ADD_ITEM. For example,
     * two picks give [image, image, add]. If selectList is null, the result is an empty list with
     * no add tile.
     */
    private List<GridImageMultiItem> buildGridItems()
    {
        List<GridImageMultiItem> list = new ArrayList<>();
        GridImageMultiItem gridImageMultiItem;
        if (selectList != null)
        {
            for (int i = 0; i < selectList.size(); i++)
            {
                gridImageMultiItem = new GridImageMultiItem(GridImageMultiItem.IMAGE_ITEM, selectList.get(i));
                list.add(gridImageMultiItem);
            }
            gridImageMultiItem = new GridImageMultiItem(GridImageMultiItem.ADD_ITEM, null);
            list.add(gridImageMultiItem);
        }
        return list;
    }

    /**
     * Clears the adapter's own data list in place, appends the new items, and then redraws the
     * whole grid with notifyDataSetChanged.
     */
    private void replaceGridItems(List<GridImageMultiItem> list)
    {
        if (adapter.getData() != null && adapter.getData().size() > 0)
        {
            adapter.getData().clear();
        }
        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only previews a picked item; position is used as a selectList index, and the add tile after
     * the picked items previews nothing.
     */
    private void handleItemClick(int position)
    {
        if (position < selectList.size())
        {
            LocalMedia media = selectList.get(position);
            String pictureType = media.getPictureType();
            // Maps the media's mime string to one of the PictureConfig TYPE_ constants, which
            // chooses the preview. Types not listed are ignored.
            int mediaType = PictureMimeType.pictureToVideo(pictureType);
            switch (mediaType)
            {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(AdviceActivity.this).externalPicturePreview(position, selectList);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(AdviceActivity.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(AdviceActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current selection and grid unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    replaceGridItems(buildGridItems());
                    break;
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void viewClick()
    {
        ToastUtils.showLongToast("todo");
    }
}
