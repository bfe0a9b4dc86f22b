/*
 * Builds a reusable page header from an inflated layout whose left, centre and right regions, and
 * the items inside them, are shown or hidden by an int bitmask. A caller passes a style such as
 * TITLE_STYLE3 to setLayoutFlag, which stores it and runs initLeftView, initCenterView and
 * initRightView in turn. Each of these looks up its region's child views, keeps them in fields and
 * sets their visibility from the mask. The chainable setters then change text, colour, images and
 * click handlers through those fields, and most of them do nothing while a field is still null, so
 * setLayoutFlag should come first.
 */
package zalnemex.net.tyagco.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalnemex.net.tyagco.R;

/**
 * 页面公用的头标题
 */
public class TitleView extends LinearLayout {

	private Context mContext; // 上下文
	/**
	 * 区域标志：0x1000000：左布局，0x2000000：中间布局，0x4000000：右布局 <br>
	 * 低位与区域标志组合，表示该区域内要显示的控件
	 */
	public static int LEFT_VIEW = 16777216;
	/**
	 * Each region flag sits in its own high bit and each item in its own low bits (left 1 and 2,
	 * centre 512, right 65536, 131072 and 262144), so styles can be built by OR-ing items from any
	 * regions.
	 */
	public static int LEFT_IMG_BTN = LEFT_VIEW | 1; // 左边图片按钮
	public static int LEFT_TXT_BTN = LEFT_VIEW | 2; // 左边的文字按钮

	/**
	 * Centre region bit; initCenterView touches the title only when this bit is present in the
	 * flag.
	 */
	public static int CENTER_VIEW = 33554432;
	public static int CENTER_TITLE = CENTER_VIEW | 512; // 中间的标题

	public static int RIGHT_VIEW = 67108864;
	public static int RIGHT_TXT_BTN = RIGHT_VIEW | 65536; // 右边的文字按钮
	public static int RIGHT_IMG_BTN = RIGHT_VIEW | 131072; // 右边的图片按钮
	/**
	 * 262144 is a bit of its own, so the main image test in initRightView passes only when the
	 * main image is requested.
	 */
	public static int RIGHT_MAIN_IMG_BTN = RIGHT_VIEW | 262144; // 右边的主图片按钮

	/**
	 * Root of the inflated header; the item views are looked up through it.
	 */
	private View mMyView;

	/** 标题视图 */
	private View mTitleView;
	/** 标题 */
	private TextView mTitleText;

	/** 右布局 */
	private View mRightView;
	/** 左布局 */
	private View mLeftView;

	private ImageView mLeftImg;
	private TextView mLeftText;
	/**
	 * A TextView despite the name: it holds the text shown in the right image slot, toggled by
	 * RIGHT_IMG_BTN and filled by setRightTextView.
	 */
	private TextView mRightImg;
	private TextView mRightText;

	/**
	 * ImageView toggled by RIGHT_MAIN_IMG_BTN; setRightImgBackground sets its image.
	 */
	private ImageView mImgRight;

	/** 布局标志 */
	private int mLayoutFlag = TITLE_VIEW;

	// 控制标题显示方式
	public static int TITLE_STYLE1 = LEFT_IMG_BTN | CENTER_TITLE
			| RIGHT_IMG_BTN;
	/**
	 * Example: 0x1000001 | 0x2000200 | 0x4010000 gives 0x7010201, which shows the left image, the
	 * title and the right text.
	 */
	public static int TITLE_STYLE3 = LEFT_IMG_BTN | CENTER_TITLE
			| RIGHT_TXT_BTN;
	public static int TITLE_STYLE11 = LEFT_IMG_BTN | CENTER_TITLE
			| RIGHT_TXT_BTN | RIGHT_IMG_BTN;
	public static int TITLE_VIEW = CENTER_TITLE; // 中间标题
	public static int TITLE_STYLE4 = LEFT_IMG_BTN | CENTER_TITLE;
	public static int TITLE_STYLE5 = CENTER_TITLE; // 中间
	public static int TITLE_STYLE6 = LEFT_TXT_BTN | CENTER_TITLE;
	public static int TITLE_STYLE7 = LEFT_TXT_BTN | CENTER_TITLE
			| RIGHT_TXT_BTN;
	public static int TITLE_STYLE9 = CENTER_TITLE | RIGHT_TXT_BTN;
	public static int TITLE_STYLE10 = CENTER_TITLE | RIGHT_IMG_BTN;
	public static int TITLE_STYLE12 = CENTER_TITLE | RIGHT_MAIN_IMG_BTN;
	private OnClickListener listener;

	public TitleView(Context context) {
		super(context);
		mContext = context;
		initView();
		initData();
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}

	/**
	 * 初始化布局 <br>
	 * 函数名：initView
	 */
	private void initView() {
		// The layout is inflated without a parent and then added with full width and wrapped
		// height.
		mMyView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_comm_title, null);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mMyView, param);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Colours the inner comm_title_layout rather than this LinearLayout, so the colour lands
		// on the header content itself.
		findViewById(R.id.comm_title_layout).setBackgroundColor(color);
	}

	/**
	 * 功能描述：设置标题及创建相应按钮 <br>
	 * 函数名：setLayoutFlag <br>
	 * 
	 * @param layoutFlag
	 *            布局标志
	 */
	public void setLayoutFlag(int layoutFlag) {
		// The flag must be stored before the three init calls, because each one reads mLayoutFlag
		// rather than taking it as a parameter.
		mLayoutFlag = layoutFlag;
		initLeftView();
		initCenterView();
		initRightView();

	}

	/**
	 * 初始化左边布局 <br>
	 * 函数名：initLeftView
	 */
	private void initLeftView() {
		int value = 0;
		if ((mLayoutFlag & LEFT_VIEW) == 0) {
			// With no left bit, only the image is hidden, and only if an earlier call had found
			// the left layout; the layout and its text keep their previous visibility.
			if (mLeftView != null) {
				mLeftImg.setVisibility(View.GONE);
			}
			return;
		}

		mLeftView = findViewById(R.id.left_layout);
		mLeftView.setVisibility(View.VISIBLE);
		// XOR clears the region bit that every left item shares, so each item test below depends
		// only on its own low bit. For TITLE_STYLE3, value is 0x6010201: ANDed with LEFT_TXT_BTN
		// it gives 0, so the text is hidden, and ANDed with LEFT_IMG_BTN it gives 1, so the image
		// is shown.
		value = mLayoutFlag ^ LEFT_VIEW;
		mLeftText = (TextView) mMyView.findViewById(R.id.left_text);
		mLeftImg = (ImageView) mMyView.findViewById(R.id.left_img);
		if ((LEFT_TXT_BTN & value) != 0) {
			// 左边视图文字
			mLeftText.setVisibility(View.VISIBLE);
		} else {
			mLeftText.setVisibility(View.GONE);
		}
		if ((value & LEFT_IMG_BTN) != 0) {
			// 左边视图图片
			mLeftImg.setVisibility(View.VISIBLE);
		} else {
			mLeftImg.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化中间标题内容 <br>
	 * 函数名：initCenterView
	 */
	private void initCenterView() {
		// With no centre bit, the title's visibility is left as it was. If the title was never
		// looked up, mTitleText stays null and the title setters do nothing.
		if ((mLayoutFlag & CENTER_VIEW) == 0) {
			return;
		}
		int value = 0;

		mTitleText = (TextView) mMyView.findViewById(R.id.title);

		value = mLayoutFlag ^ CENTER_VIEW;

		// 判断是否有标题文本
		if ((value & CENTER_TITLE) != 0) {
			mTitleText.setVisibility(View.VISIBLE);
		} else {
			mTitleText.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化右边布局 <br>
	 * 函数名：initRightView
	 */
	private void initRightView() {
		if ((mLayoutFlag & RIGHT_VIEW) == 0) {
			return;
		}
		int value = 0;
		mRightView = findViewById(R.id.right_layout);
		mRightView.setVisibility(View.VISIBLE);

		// Each of the three right items is tested on its own bit. TITLE_STYLE11, for example,
		// shows right_text and right_img but hides img_right.
		value = mLayoutFlag ^ RIGHT_VIEW;
		mRightText = (TextView) mMyView.findViewById(R.id.right_text);
		mRightImg = (TextView) mMyView.findViewById(R.id.right_img);
		mImgRight = (ImageView) mMyView.findViewById(R.id.img_right);
		if ((RIGHT_TXT_BTN & value) != 0) {
			// 右边视图文字
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightText.setVisibility(View.GONE);
		}

		if ((value & RIGHT_IMG_BTN) != 0) {
			// 右边视图图片
			mRightImg.setVisibility(View.VISIBLE);
		} else {
			mRightImg.setVisibility(View.GONE);
		}
		if ((value & RIGHT_MAIN_IMG_BTN) != 0) {
			mImgRight.setVisibility(View.VISIBLE);
		} else {
			mImgRight.setVisibility(View.GONE);
		}

	}

	private void initData() {
	}

	/**
	 * TitleView -- 设置右隐藏或显示 <br>
	 * 函数名：setRightViewVisibility
	 * 
	 * @param visibility
	 *            View.VISIBLE、 View.GONE、 View.INVISIBLE
	 * @return TitleView
	 */
	public TitleView setRightViewVisibility(int visibility) {
		// mRightView is null until setLayoutFlag has been given a right-region flag, so calls made
		// before that have no effect.
		if (mRightView != null) {
			mRightView.setVisibility(visibility);
		}
		return this;
	}

	/**
	 * 描述:设置右布局点击事件 <br>
	 * 函数名：setRightViewClickEvent <br>
	 * 参数：OnclickListener <br>
	 * 返回值：TitleView
	 */
	public TitleView setRightViewClickEvent(OnClickListener l) {
		if (mRightView != null && l != null) {
			mRightView.setOnClickListener(l);
		}
		return this;
	}

	/**
	 * 描述：设置左布局点击事件 <br>
	 * 函数名：setLeftViewClickEvent <br>
	 * 参数：OnclickListener <br>
	 * 返回值：TitleView
	 */
	public TitleView setLeftViewClickEvent(OnClickListener l) {
		if (mLeftView != null && l != null) {
			mLeftView.setOnClickListener(l);
		}
		return this;
	}

	/**
	 * 描述:设置标题文字 <br>
	 * 函数名：setCenterTitleText <br>
	 * 参数：String <br>
	 * 返回值：TitleView
	 */
	public TitleView setCenterTitleText(String title) {
		if (mTitleText != null) {
			mTitleText.setText(title);
		}
		return this;
	}

	/**
	 * 描述:设置标题文字大小 <br>
	 * 函数名：setCenterTitleTextSize <br>
	 * 参数：int（单位sp） <br>
	 * 返回值：TitleView
	 */
	public TitleView setCenterTitleTextSize(int size) {
		if (mTitleText != null) {
			mTitleText.setTextSize(size);
		}
		return this;
	}

	/**
	 * 描述:设置标题字体颜色 <br>
	 * 函数名：setRightViewTextColor <br>
	 * 参数：int <br>
	 * 返回值：TitleView
	 */
	public TitleView setRightViewTextColor(int color) {
		// Despite the name, this colours the centre title, not the right view.
		if (mTitleText != null) {
			mTitleText.setTextColor(color);
		}
		return this;
	}

	/**
	 * 描述:设置右布局字体 <br>
	 * 函数名：setRightViewText <br>
	 * 参数：String <br>
	 * 返回值：TitleView
	 */
	public TitleView setRightViewText(String txt) {
		if (mRightText != null) {
			mRightText.setText(txt);
		}
		return this;
	}

	/**
	 * 描述:设置左布局文字 <br>
	 * 函数名：setLeftViewText <br>
	 * 参数：String <br>
	 * 返回值：TitleView
	 */
	public TitleView setLeftViewText(String txt) {
		if (mLeftText != null) {
			mLeftText.setText(txt);
		}
		return this;
	}

	/**
	 * 获取左布局的文字
	 */
	public String getLeftViewText() {
		if (mLeftText != null) {
			return mLeftText.getText().toString();
		}
		// Returns an empty string while the left text view has not been looked up.
		return "";
	}

	// 设置右边图片按钮位置上的文字
	public TitleView setRightTextView(String msg) {
		if (mRightImg != null) {
			mRightImg.setText(msg);
		}
		return this;
	}

	// 1：隐藏右边图片按钮位置上的文字，其他：显示
	public TitleView initRightTextView(int initFlag) {
		// Dereferences mRightImg without a check, so it needs an earlier setLayoutFlag call that
		// included the right region.
		if (initFlag == 1) {
			mRightImg.setVisibility(View.GONE);
		} else {
			mRightImg.setVisibility(View.VISIBLE);
		}
		return this;
	}

	// 1：隐藏左边图片，其他：显示
	public TitleView initLeftImgView(int type) {
		// Like initRightTextView, this needs mLeftImg to have been found by an earlier
		// setLayoutFlag call with a left flag.
		if (type == 1) {
			mLeftImg.setVisibility(View.GONE);
		} else {
			mLeftImg.setVisibility(View.VISIBLE);
		}
		return this;
	}

	// 0：显示左布局并隐藏图片，1：隐藏左布局，2：显示左布局和图片
	public TitleView initLeftTextView(int type) {
		// Looks the views up itself, so it works even before setLayoutFlag. Type 1 leaves the
		// image's state as it was, and any other value only refreshes the two fields.
		mLeftView = findViewById(R.id.left_layout);
		mLeftImg = (ImageView) mMyView.findViewById(R.id.left_img);
		if (type == 0) {
			mLeftView.setVisibility(View.VISIBLE);
			mLeftImg.setVisibility(View.GONE);
		} else if (type == 1) {
			mLeftView.setVisibility(View.GONE);
		} else if (type == 2) {
			mLeftView.setVisibility(View.VISIBLE);
			mLeftImg.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public TitleView setLeftImgBackground(int res) {
		if (mLeftImg != null) {
			mLeftImg.setImageResource(res);
		}
		return this;
	}

	public TitleView setRightImgBackground(int res) {
		if (mImgRight != null) {
			mImgRight.setImageResource(res);
		}
		return this;
	}

}
