/*
 * Builds one fast-chat corpus entry: a question title plus either a text answer or a single image,
 * filed under a two-level category and sent through the view model. initData reads the message
 * type, text and image path from the launching intent and picks corpusType 1 (text) or 2 (image).
 * For an image, it decodes and saves the picture through ImageUtil and uploads the returned path,
 * then asks the view model for the category list. Later, the type dialog switches between the two
 * forms, and the image adapter's add slot leads to the camera or gallery, where each pick replaces
 * selectPicList and uploads its first item. On commit, the answer text or the view model's
 * uploaded image URL becomes the content passed to addCorpus with the chosen category id.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.ixrovia.common.adapter.SelectImageAdapter
import com.ixrovia.common.base.BaseActivity2
import com.ixrovia.common.dialog.ActionSelectDialog
import com.ixrovia.common.dialog.SelectPhotoDialog
import com.ixrovia.common.entity.FastChatClassifyInfo
import com.ixrovia.common.utils.GlideEngine
import com.ixrovia.common.view.CustomerTitleBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.databinding.ActivityFastCreatCorpusBinding
import com.tencent.qcloud.tim.uikit.utils.ImageUtil

class FastCreateCorpusActivity : BaseActivity2<ActivityFastCreatCorpusBinding, FastCreateCorpusViewModule>() {


    // 分类选择器
    private lateinit var pvOptions: OptionsPickerView<FastChatClassifyInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Caps selection at one image: it is the gallery's maximum and the adapter's limit in
     * setImageLayout, so the list, the upload and the commit check all deal with a single picture.
     */
    private val maxSelectNum = 1

    /**
     * Filled only when commit is tapped, from the text field or the uploaded image URL, and then
     * passed to addCorpus.
     */
    private var content = ""

    override fun initData() {
        val bundle = intent.extras
        // The extras may be absent; msgType is then null, neither branch below runs and corpusType
        // stays as the view model holds it, while the image list and categories are still set up.
        val msgType = bundle?.getInt("msgType")
        val answer = bundle?.getString("extra")
        val imgArray = bundle?.getString("dataPath")

        when (msgType) {
            // 文字消息
            0 -> {

                binding.mImgRecyclerView.visibility = View.GONE
                binding.answer.visibility = View.VISIBLE

                // Editable.Factory wraps the passed answer so the EditText starts prefilled with
                // the message text.
                binding.answer.text = Editable.Factory.getInstance().newEditable(
                    answer
                )

                // corpusType 1 means text throughout this class; commit reads the answer field
                // only when it is 1.
                vm?.corpusType = 1
                binding.corpusTypeName.text = "文字"

            }
            // 图片消息
            32 -> {

                binding.mImgRecyclerView.visibility = View.VISIBLE
                binding.answer.visibility = View.GONE
                vm?.corpusType = 2

                binding.corpusTypeName.text = "图片"

                // Only with a non-empty path: it goes into a LocalMedia as both path and realPath,
                // so the adapter can show it, and getPathUrl, finding it neither cut nor
                // compressed, returns realPath for decoding.
                if (!imgArray.isNullOrEmpty()) {
                    selectPicList.apply {
                        val resurt = LocalMedia()
                        resurt.path = imgArray
                        resurt.realPath = imgArray
                        add(resurt)
                    }
                    val bitmap = ImageUtil.getBitmapFormPath(getPathUrl(selectPicList[0]))
                    val imgPicPath = ImageUtil.saveImageBackpath(this, bitmap!!)
                    vm?.uploadImage(this, imgPicPath!!)
                }

            }
        }
        // Runs for every msgType so the recycler view always has its adapter; the category list is
        // requested here, and the category tap shows a toast while optionsItems is still empty.
        setImageLayout()
        vm?.getCatList(this)
    }

    override fun initView() {
        initListener()
    }


    private fun initListener() {
        binding.titleBar.setCustomerTitleBarClick(object : CustomerTitleBar.CustomerTitleBarClick {
            override fun onLefClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {}
        })

        // One handler serves three views; inside the lambda this is the tapped view, matched
        // against the bindings.
        setOnClickListener(binding.commit, binding.corpusCategory, binding.corpusType) {
            when (this) {
                binding.commit -> {

                    // For an image entry, the content is the view model's imgUrl from the last
                    // upload, but only if selectPicList holds a picture; otherwise an empty string
                    // is sent.
                    content = if (vm?.corpusType == 1) {
                        binding.answer.text.toString()
                    } else { //图片
                        if (selectPicList.size > 0) {
                            vm?.imgUrl.toString()
                        } else {
                            ""
                        }
                    }
                    // Sends issueName as the title along with the content, the current type and
                    // the selected category id; the request itself is done by the view model.
                    vm?.addCorpus(
                        this@FastCreateCorpusActivity,
                        binding.issueName.text.toString(),
                        content,
                        vm?.corpusType!!, vm?.catId!!, 1
                    )

                }
                binding.corpusCategory -> {

                    // Without any top-level categories the picker is not built, and a toast asks
                    // for categories to be created first.
                    if(vm?.optionsItems.isNullOrEmpty()){
                        ToastUtils.showShort("暂无分类，请在后台创建分类")
                        return@setOnClickListener
                    }

                    // A new picker is built on each tap; its callback receives wheel indices into
                    // optionsItems and into that item's children.
                    pvOptions =
                        OptionsPickerBuilder(this@FastCreateCorpusActivity,
                            OnOptionsSelectListener { options1, option2, options3, v ->
                                //返回的分别是三个级别的选中位置
                                val cat: FastChatClassifyInfo? = vm?.optionsItems?.get(options1)
                                // Only a category with children updates the selection. catId takes
                                // the child's id and the label shows the parent name, two spaces,
                                // then the child name; for example, child 1 of item 0 shows item
                                // 0's name followed by that child's. Picking a category without
                                // children changes nothing.
                                if (!cat?.children.isNullOrEmpty()) {
                                    val catId = cat?.children?.get(option2)?.id
                                    vm?.catId = catId!!
                                    binding.corpusCategoryName.text = cat!!.name + "  " + cat.children!![option2].name
                                }

                            })
                            .setSubmitText("确认")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("选择分类")//标题
                            .setSubCalSize(15)//确定和取消文字大小
                            .setTitleSize(15)//标题文字大小
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setContentTextSize(16)//滚轮文字大小
                            .setTextColorOut(resources.getColor(R.color.color_99999))//选项外字体颜色
                            .setTextColorCenter(resources.getColor(R.color.color_2B2B2B))//选中颜色
                            .setSubmitColor(-0xc28101)//确定按钮文字颜色
                            .setCancelColor(-0xc28101)//取消按钮文字颜色
                            .setTitleBgColor(-0x60402)//标题背景颜色 Night mode
                            .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                            .setContentTextSize(16)
                            .setCyclic(false, false, false)
                            .build()

                    // The callback reads the child from cat.children, not from options2Items, so
                    // the second wheel's lists are expected to line up with each parent's
                    // children.
                    pvOptions.setPicker(vm?.optionsItems, vm?.options2Items)

                    pvOptions.show()
                }
                binding.corpusType -> {
                    openActionDialog()
                }

            }
        }

    }

    /**
     * Switches the form using the shared dialog item ids: take_photo selects image (corpusType 2,
     * image list shown, answer hidden) and searchAlbum selects text (corpusType 1, answer shown).
     * Switching does not clear selectPicList or the answer text.
     */
    fun openActionDialog() {
        mActionSelectDialog.setCancelable(true)
        //设置点击事件
        mActionSelectDialog.setItemClickListener { v ->
            mActionSelectDialog.dismiss()
            when (v.id) {
                R.id.take_photo -> {
                    vm?.corpusType = 2
                    binding.corpusTypeName.text = "图片"
                    binding.mImgRecyclerView.visibility = View.VISIBLE
                    binding.answer.visibility = View.GONE
                }
                R.id.searchAlbum -> {
                    vm?.corpusType = 1
                    binding.corpusTypeName.text = "文字"
                    binding.mImgRecyclerView.visibility = View.GONE
                    binding.answer.visibility = View.VISIBLE
                }
            }

        }
        mActionSelectDialog.show()
    }

    /**
     * Reached from the image adapter's add slot; take_photo opens the camera and searchAlbum the
     * gallery, and the dialog is dismissed before either starts.
     */
    fun openSelectPicActionDialog() {
        mSelectPhotoDialog.setCancelable(true)
        //设置点击事件
        mSelectPhotoDialog.setItemClickListener { v ->
            mSelectPhotoDialog.dismiss()
            when (v.id) {
                R.id.take_photo -> {
                    openCamera()

                }
                R.id.searchAlbum -> {
                    openGallery()
                }
            }

        }
        mSelectPhotoDialog.show()
    }

    /**
     * Dialogs are created lazily on first use and then reused, so each open call sets its click
     * listener again on the same instance.
     */
    private val mActionSelectDialog: ActionSelectDialog by lazy {
        ActionSelectDialog(this)
    }

    private val mSelectPhotoDialog: SelectPhotoDialog by lazy {
        SelectPhotoDialog(this)
    }

    /**
     * The adapter's add-picture callback is the only way to openSelectPicActionDialog in this
     * class.
     */
    private val mImageAdapter: SelectImageAdapter by lazy {
        SelectImageAdapter(this, SelectImageAdapter.onAddPicClickListener {
            openSelectPicActionDialog()
        })
    }

    /**
     * Shared state: filled by initData or by a camera or gallery result, handed to the adapter as
     * its list, passed to the gallery as preselection, and checked by commit to decide whether
     * imgUrl is sent.
     */
    private var selectPicList: MutableList<LocalMedia> = ArrayList()


    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCompress(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Each result replaces the previous selection, refreshes the adapter and uploads
                // only the first item's path; if that item is marked compressed, its compressPath
                // is what is uploaded.
                override fun onResult(result: MutableList<LocalMedia>) {
                    selectPicList.clear()
                    selectPicList.addAll(result.toMutableList())
                    mImageAdapter.setList(selectPicList)
                    mImageAdapter.notifyDataSetChanged()
                    vm?.uploadImage(this@FastCreateCorpusActivity, getPathUrl(result[0]))
                }

                // Cancelling keeps the current selection and the last upload.
                override fun onCancel() {

                }
            })
    }


    fun openGallery() {
        // Opens the image gallery limited to maxSelectNum with at least one pick and the current
        // selection preselected; cropping is off, compression is on, and the in-gallery camera is
        // hidden.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .maxSelectNum(maxSelectNum)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(2)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(false) // 是否可播放音频
            .isCamera(false)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(true)
            .synOrAsy(true)
            .withAspectRatio(0, 0)
            .hideBottomControls(false)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .showCropGrid(false)
            .openClickSound(false)
            .selectionMedia(selectPicList)
            .minimumCompressSize(100)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Handled like the camera result: replace the selection, refresh the adapter,
                // upload the first item.
                override fun onResult(result: MutableList<LocalMedia>) {
                    selectPicList.clear()
                    selectPicList.addAll(result)
                    mImageAdapter.setList(selectPicList)
                    mImageAdapter.notifyDataSetChanged()
                    vm?.uploadImage(this@FastCreateCorpusActivity, getPathUrl(result[0]))
                }

                override fun onCancel() {
                }
            })

    }

    /**
     * Chooses which file of a LocalMedia to use: a cut but uncompressed image gives cutPath, any
     * compressed image gives compressPath whether cut or not, and otherwise realPath. For example,
     * cut and not compressed gives cutPath; both true gives compressPath; both false gives
     * realPath.
     */
    fun getPathUrl(media: LocalMedia): String {
        var resultPath = ""
        if (media.isCut && !media.isCompressed) {
            resultPath = media.cutPath
        } else if (media.isCompressed || media.isCut && media.isCompressed) {
            resultPath = media.compressPath
        } else {
            resultPath = media.realPath
        }
        return resultPath
    }

    /**
     * Lays the image list out horizontally and gives the adapter the same selectPicList instance
     * and the one-image limit; it runs once from initData, after any intent image was added.
     */
    private fun setImageLayout() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.mImgRecyclerView.layoutManager = layoutManager
        mImageAdapter.setList(selectPicList)
        mImageAdapter.setSelectMax(maxSelectNum)
        binding.mImgRecyclerView.adapter = mImageAdapter
    }

}
