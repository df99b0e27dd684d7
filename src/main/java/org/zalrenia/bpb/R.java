package org.zalrenia.bpb;

public final class R {

	public static final class attr {
		/**
		 * 小图标大小
		 */
		public static final int singleSrcSize = 0x7f01001f;
		/**
		 * 跳动速度
		 */
		public static final int speed = 0x7f010020;
		/**
		 * 进度条形状
		 */
		public static final int shape = 0x7f010021;
		/**
		 * 小图标的资源串
		 */
		public static final int src = 0x7f010022;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020034;
	}
	public static final class id {
		public static final int circle = 0x7f090013;
		public static final int heart = 0x7f090014;
		public static final int original = 0x7f090015;
		public static final int pentagon = 0x7f090016;
		public static final int rhombus = 0x7f090017;
	}

	/**
	 * 自定义控件属性设置
	 */
	public static final class styleable {

		/**
		 * 	Attributes that can be used with a BounceProgressBar.
		 */
		public static final int[] BounceProgressBar = {
			0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
		};
		/**
		 * <p>This symbol is the offset where the {@link org.zalrenia.bpb.R.attr#src}
		 * attribute's value can be found in the {@link #BounceProgressBar} array.
		 *
		 * @attr description
		 * 小图标的资源串
		 */
		public static final int BounceProgressBar_src = 3;
		/**
		 * <p>This symbol is the offset where the {@link org.zalrenia.bpb.R.attr#shape}
		 * attribute's value can be found in the {@link #BounceProgressBar} array.
		 *
		 * @attr description
		 * 进度条形状
		 */
		public static final int BounceProgressBar_shape = 2;
		/**
		 * <p>This symbol is the offset where the {@link org.zalrenia.bpb.R.attr#speed}
		 * attribute's value can be found in the {@link #BounceProgressBar} array.
		 *
		 * @attr description
		 * 跳动速度
		 */
		public static final int BounceProgressBar_speed = 1;
		/**
		 * <p>This symbol is the offset where the {@link org.zalrenia.bpb.R.attr#singleSrcSize}
		 * attribute's value can be found in the {@link #BounceProgressBar} array.
		 *
		 * @attr description
		 * 小图标大小
		 */
		public static final int BounceProgressBar_singleSrcSize = 0;
	};
}
