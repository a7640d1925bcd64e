/*
 * Shows a rotating single-line text banner: a plain TextView holds the default text while no data
 * is set, and a ViewFlipper stacked over it holds one TextView per item. setDatas swaps which of
 * the two is visible, rebuilds the flipper's children and calls startViewAnimator.
 * startViewAnimator jumps to a position taken from RandomIndexManager and posts AnimRunnable. Each
 * AnimRunnable run flips to the next child and reposts itself while isStarted is true;
 * stopViewAnimator removes it and stores the displayed child back into the manager. isStarted and
 * isDetachedFromWindow gate every start, and onAttachedToWindow restarts the cycle when data and
 * children already exist.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.AnimRes
import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.RandomIndexManager
import com.tormeria.commonui.utils.UIHelper

class CustomTextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Delay before the first flip; later flips are reposted after this plus animDuration, so 5000
     * + 500 = 5500 ms apart.
     */
    private val mInterval = 5000 //两次切换的间隔时间   单位：毫秒
    private val TAG = "CustomTextBannerView"
    /**
     * True between a successful startViewAnimator and stopViewAnimator; it stops a second start
     * from posting a duplicate runnable and tells AnimRunnable whether to continue.
     */
    private var isStarted = false
    private val isSingleLine = true //其中，isSingleLine：用来设置是否单行显示，false：多行显示，true：单行显示
    private var mTextView: TextView? = null
    private var mViewFlipper: ViewFlipper? = null
    private var mDatas: List<String>? = null
    /**
     * Set while the view is off-window so startViewAnimator refuses to post callbacks; cleared
     * again on attach.
     */
    private var isDetachedFromWindow = false

    /**
     * ***属性****
     */
    private var mTextColor = 0xFF666666.toInt()
    private var mTextSize = UIHelper.px2dp(14f)
    private var mDefaultText = ""

    private val mGravity = Gravity.CENTER_VERTICAL

    @AnimRes
    private val inAnimResId: Int = R.anim.anim_bottom_in

    @AnimRes
    private val outAnimResId: Int = R.anim.anim_top_out

    /** 动画时长  */
    private val animDuration = 500

    /**
     * Holds the upper bound and the remembered showPosition, which startViewAnimator and
     * stopViewAnimator read and write.
     */
    private var randomIndexManager: RandomIndexManager = RandomIndexManager()

    private val mRunnable = AnimRunnable()

    init {
        init(context, attrs, 0)
    }

    /**
     * Reads the CustomSearchTextBannerView attributes, builds the fallback TextView and then adds
     * the ViewFlipper; because the flipper is added second, it sits above the TextView in this
     * FrameLayout.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomSearchTextBannerView,
            defStyle,
            0
        )
        if (a.hasValue(R.styleable.CustomSearchTextBannerView_setTextColor)) {
            mTextColor =
                a.getColor(R.styleable.CustomSearchTextBannerView_setTextColor, mTextColor)
        }
        if (a.hasValue(R.styleable.CustomSearchTextBannerView_setTextSize)) {
            mTextSize = a.getDimension(
                R.styleable.CustomSearchTextBannerView_setTextSize,
                mTextSize.toFloat()
            ).toInt()
            // The dimension arrives in pixels and goes through UIHelper.px2dp before being stored,
            // because the value later goes to TextView.textSize, which takes scaled units rather
            // than pixels.
            mTextSize = UIHelper.px2dp(mTextSize)
        }
        if (a.hasValue(R.styleable.CustomSearchTextBannerView_setDefaultText)) {
            mDefaultText =
                a.getString(R.styleable.CustomSearchTextBannerView_setDefaultText).toString() + ""
        }
        // Recycle the typed array only after all three attributes have been read.
        a.recycle()
        //1.创建TextView
        mTextView = TextView(context)
        //设置默认文字
        mTextView!!.text = mDefaultText
        // 2.设置文字属性
        mTextView?.setSingleLine(isSingleLine) //设置单行显示
        mTextView?.ellipsize = TextUtils.TruncateAt.END //...末尾显示
        mTextView?.setTextColor(mTextColor)  //设置字体颜色
        mTextView?.textSize = mTextSize.toFloat()  //设置字号
        mTextView?.gravity = mGravity   //设置对齐方式
        mTextView?.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, //宽度 wrap_content
            LayoutParams.MATCH_PARENT    // 高度 match_parent
        )
        addView(mTextView) //3.添加textView

        //4.创建ViewFlipper
        mViewFlipper = ViewFlipper(context) //VF  翻页
        mViewFlipper!!.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(mViewFlipper) //添加VF
    }


    /*
     * @param inAnimResId      切换进入动画
     * @param outAnimResId     切换离开动画
     */
    private fun setInAndOutAnimation(@AnimRes inAnimResId: Int, @AnimRes outAnimResId: Int) {
        // Animations are reloaded and given animDuration on every call, overriding any duration
        // set in the resource.
        val in_anim = AnimationUtils.loadAnimation(context, inAnimResId)
        in_anim.duration = animDuration.toLong()
        mViewFlipper!!.inAnimation = in_anim

        val out_anim = AnimationUtils.loadAnimation(context, outAnimResId)
        out_anim.duration = animDuration.toLong()
        mViewFlipper!!.outAnimation = out_anim
    }

    //设置TextView的文字和属性
    private fun setTextView(tvProperty: TextView, position: Int) {
        // An index past the data leaves the TextView blank instead of throwing.
        if (position >= mDatas!!.size) {
            return
        }
        //1.设置文字
        tvProperty.text = mDatas!![position]
        //2.设置文字属性
        tvProperty.setSingleLine(isSingleLine) //设置单行显示
        tvProperty.ellipsize = TextUtils.TruncateAt.END //...末尾显示

        tvProperty.setTextColor(mTextColor)  //设置字体颜色
        tvProperty.textSize = mTextSize.toFloat()  //设置字号
        tvProperty.gravity = mGravity   //设置对齐方式
        tvProperty.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 获取当前的位置
     *
     * @return
     */
    fun getCurrentPosition(): Int {
        // Returns -1 when there is no data or no flipper; otherwise returns the displayed child,
        // which matches the data index because setDatas adds children in list order.
        return if (mDatas == null || mDatas!!.size == 0 || mViewFlipper == null) -1 else mViewFlipper!!.displayedChild
    }

    /**
     * 获取当前的文本内容
     *
     * @return
     */
    fun getCurrentText(): String? {
        // Uses the displayed child as an index into mDatas, relying on the same one-child-per-item
        // order; returns null without data.
        return if (mDatas == null || mDatas!!.size == 0 || mViewFlipper == null) null else mDatas!![mViewFlipper!!.displayedChild]
    }

    /**
     * Clears the detached flag first so that the guard in startViewAnimator lets the restart
     * through.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetachedFromWindow = false
        //如果mDatas已经设置
        if (mDatas != null && mDatas!!.isNotEmpty()) {
            //如果childCount大于0
            if (mViewFlipper!!.childCount > 0) {
                //开启动画
                startViewAnimator()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetachedFromWindow = true
    }

    /**
     * With null or empty input, only the default TextView is shown and nothing is started.
     */
    fun setDatas(datas: List<String>?) {
        this.mDatas = datas
        // 如果数据为空，ViewFlipper.等于GONE TextView等于VISIBLE
        //如果数据不为空，ViewFlipper.等于VISIBLE TextView等于GONE
        if (datas == null || datas.isEmpty()) {
            mViewFlipper?.visibility = View.GONE
            mTextView?.visibility = View.VISIBLE
        } else {
            mViewFlipper?.visibility = View.VISIBLE
            mTextView?.visibility = View.GONE
            //清空ViewFlipper
            mViewFlipper?.removeAllViews()
            // removeAllViews above keeps repeated calls from stacking old children; each item gets
            // its own TextView at index i.
            val size = datas.size

            for (i in 0 until size) {
                //初始化TextView
                val tv = TextView(context)
                //设置变幻文本内容
                setTextView(tv, i)
                mViewFlipper?.addView(tv, i)
            }
            //设置最大随机范围
            randomIndexManager.randomMaxNumber = datas.size - 1
            // If the cycle is already running, this call returns at once, so the existing runnable
            // keeps flipping the new children.
            startViewAnimator()
        }
    }

    /**
     * 设置指定位置的文字
     *
     * @param position 指定位置
     */
    fun setShowPosition(position: Int) {
        // Only negative positions are rejected; ViewFlipper wraps an index at or past its child
        // count to 0.
        if (mDatas != null && mDatas!!.size > 0 && position > -1) {
            mViewFlipper?.displayedChild = position
        }
    }

    /**
     * 开始动画
     */
    fun startViewAnimator() {
        // Missing data, an empty flipper, a running cycle or a detached state each make this a
        // no-op.
        if (mDatas == null || mDatas!!.size == 0 || mViewFlipper == null || mViewFlipper!!.childCount <= 0 || isStarted || isDetachedFromWindow) {
            return
        }
        // The bound is size minus one, so three items give 2. On the first start no flip
        // animations are set yet, so the jump to the chosen position is instant.
        isStarted = true
        //设置随机范围
        randomIndexManager.randomMaxNumber = mDatas!!.size - 1
        //开始展示的position
        setShowPosition(randomIndexManager.getRandomShowPosition())
        LogUtils.i(
            TAG,
            "random:" + randomIndexManager.showPosition + " randomMaxNumber : " + randomIndexManager.randomMaxNumber
        )
        // The first flip comes after mInterval; AnimRunnable handles the rescheduling after that.
        postDelayed(mRunnable, mInterval.toLong())
    }

    /**
     * 停止动画
     * 清除动画
     */
    fun stopViewAnimator() {
        // Saving displayedChild keeps the manager's showPosition in step with the item last shown.
        if (isStarted) {
            removeCallbacks(mRunnable)
            isStarted = false
            //设置已经显示的postion
            randomIndexManager.showPosition = mViewFlipper!!.displayedChild
        }
    }

    /**
     * 开始和停止切换的动画
     */
    private inner class AnimRunnable : Runnable {
        /**
         * Animations are set before showNext so the change is animated, and showNext wraps from
         * the last child to the first. If isStarted was cleared, stopViewAnimator does nothing
         * because the flag is already false, so the chain simply ends.
         */
        override fun run() {
            if (isStarted) {
                //1.设置InAnim和outAnim
                setInAndOutAnimation(inAnimResId, outAnimResId)
                //2.显示下一张
                mViewFlipper!!.showNext()
                //3.延迟mInterval
                postDelayed(this, (mInterval + animDuration).toLong())
            } else {
                stopViewAnimator()
            }
        }
    }
}
