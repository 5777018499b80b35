// Stand-in for com.rengwuxian.materialedittext.MaterialEditText (MaterialEditText library, whose served
// build needs the old support library). The app uses it as a plain EditText, so it adds nothing.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The real widget's floating labels, helper text and validators are absent here.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
