// Stand-in for the Boom Menu library's BoomMenuButton (com.nightonke:boommenu is not served
// here): a button with a word on it; a tap opens a dialog with the buttons added to it, and
// choosing one closes the dialog and calls that button's listener with its index.
package com.nightonke.boommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends AppCompatButton implements View.OnClickListener {
    private final List<BoomButtonBuilder<?>> builders = new ArrayList<>();
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.HAM_4;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Each builder already says how its button looks. */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    /** The pieces are the dots the real button draws; this one shows its word instead. */
    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(BoomButtonBuilder<?> builder) {
        builders.add(builder);
    }

    @Override
    public void onClick(View view) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(buttonPlaceEnum.columns);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(grid).create();
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            TextView button = builders.get(i).build(getContext());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    builders.get(index).click(index);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.setGravity(Gravity.FILL);
            params.setMargins(8, 8, 8, 8);
            grid.addView(button, params);
        }
        dialog.show();
    }
}
