// Stand-in for the segmented control library's SegmentedRadioGroup (no registry serves it): a plain RadioGroup whose
// buttons are the segments; a layout inflates it through the (Context, AttributeSet) constructor.
package com.makeramen.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
