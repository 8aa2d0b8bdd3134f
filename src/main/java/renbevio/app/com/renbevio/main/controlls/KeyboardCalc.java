/*
 * A compound keypad view: it inflates its button layout into itself, finds each button, and sends
 * every click through one handler. That handler turns the button's id into a CalcKey and, for
 * digit keys, also the digit value. The pair goes to a single registered OnKeyCalcListener, so the
 * host screen decides what each key means. Every constructor runs the same init, so the view works
 * both when built in code and when inflated from XML. The dot key can be taken out of the layout
 * at run time through hideDot.
 */
package renbevio.app.com.renbevio.main.controlls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import renbevio.app.com.renbevio.R;

/**
 * @file KeyboardCalc
 *      класс форма кастомной клавиатуры
 */
public class KeyboardCalc extends LinearLayout implements View.OnClickListener {

    //Кнопки клавы
    private Button button1 = null;
    private Button button2 = null;
    private Button button3 = null;
    private Button button4 = null;
    private Button button5 = null;
    private Button button6 = null;
    private Button button7 = null;
    private Button button8 = null;
    private Button button9 = null;
    private Button button0 = null;
    private Button buttonC = null;
    private Button buttonDot = null;
    private Button buttonEmp = null;
    private ImageButton buttonLineUp = null;
    private ImageButton buttonLineDown = null;
    private ImageButton buttonEdit = null;

    /**
     * The only receiver of key events; while it is null, clicks are still decoded but nothing is
     * delivered.
     */
    private OnKeyCalcListener onKeyCalcListener = null;

    /* возможные кнопки на клавиатуре */
    public enum CalcKey {
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SEVEN,
        EIGHT,
        NINE,
        ZERO,
        CLEAR,
        DOT,
        EMP,
        LINE_UP,
        LINE_DOWN,
        CALC
    }

    public KeyboardCalc(Context context) {
        super(context);
        init();
    }

    public KeyboardCalc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardCalc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the layout must be inflated with attachToRoot true before findViewById can
     * see the buttons inside this view, and setActoion dereferences the fields that findView
     * fills, so it has to run last.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_keyboard_calc, this, true);
        findView();
        setActoion();
    }

    /**
     * Each id must exist in view_keyboard_calc; a missing one leaves its field null, and
     * setActoion then throws a NullPointerException on it.
     */
    private void findView() {
        button1 = findViewById(R.id.buttonOne);
        button2 = findViewById(R.id.buttonTwo);
        button3 = findViewById(R.id.buttonThree);
        button4 = findViewById(R.id.buttonFour);
        button5 = findViewById(R.id.buttonFive);
        button6 = findViewById(R.id.buttonSix);
        button7 = findViewById(R.id.buttonSeven);
        button8 = findViewById(R.id.buttonEight);
        button9 = findViewById(R.id.buttonNine);
        button0 = findViewById(R.id.buttonZero);
        buttonC = findViewById(R.id.buttonClear);
        buttonDot = findViewById(R.id.buttonDot);
        buttonEmp = findViewById(R.id.buttonemp);
        buttonLineUp = findViewById(R.id.buttonLineUp);
        buttonLineDown = findViewById(R.id.buttonLineDown);
        buttonEdit = findViewById(R.id.buttonEdit);
    }

    /**
     * Назначение обработчика кликов
     */
    private void setActoion() {
        // All sixteen buttons share this view as their listener, so onClick has to tell them apart
        // by view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonDot.setOnClickListener(this);
        buttonEmp.setOnClickListener(this);

        buttonLineUp.setOnClickListener(this);
        buttonLineDown.setOnClickListener(this);
        buttonEdit.setOnClickListener(this);
    }

    /**
     * Обработчик кликов по кнопкам
     */
    @Override
    public void onClick(View v) {
        // Defaults for the event: an unmatched view id leaves key null and number -1, and that
        // pair is still delivered. number stays -1 for every non-digit key, e.g. the dot button
        // gives (DOT, -1) while the seven button gives (SEVEN, 7).
        CalcKey clickedKey = null;
        int number = -1;

        switch (v.getId()) {
            case R.id.buttonLineUp:
                clickedKey = CalcKey.LINE_UP;
                break;
            case R.id.buttonLineDown:
                clickedKey = CalcKey.LINE_DOWN;
                break;
            case R.id.buttonEdit:
                clickedKey = CalcKey.CALC;
                break;
            case R.id.buttonClear:
                clickedKey = CalcKey.CLEAR;
                break;
            case R.id.buttonDot:
                clickedKey = CalcKey.DOT;
                break;
            case R.id.buttonOne:
                clickedKey = CalcKey.ONE;
                number = 1;
                break;
            case R.id.buttonTwo:
                clickedKey = CalcKey.TWO;
                number = 2;
                break;
            case R.id.buttonThree:
                clickedKey = CalcKey.THREE;
                number = 3;
                break;
            case R.id.buttonFour:
                clickedKey = CalcKey.FOUR;
                number = 4;
                break;
            case R.id.buttonFive:
                clickedKey = CalcKey.FIVE;
                number = 5;
                break;
            case R.id.buttonSix:
                clickedKey = CalcKey.SIX;
                number = 6;
                break;
            case R.id.buttonSeven:
                clickedKey = CalcKey.SEVEN;
                number = 7;
                break;
            case R.id.buttonEight:
                clickedKey = CalcKey.EIGHT;
                number = 8;
                break;
            case R.id.buttonNine:
                clickedKey = CalcKey.NINE;
                number = 9;
                break;
            case R.id.buttonZero:
                clickedKey = CalcKey.ZERO;
                number = 0;
                break;
            case R.id.buttonemp:
                clickedKey = CalcKey.EMP;
        }

        if (onKeyCalcListener != null)
            onKeyCalcListener.onCalcKeyClick(clickedKey, number);
    }

    /**
     * слушатель нажатий на кнопки
     */
    public interface OnKeyCalcListener {
        void onCalcKeyClick(CalcKey key, int number);
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of key events.
     */
    public void setOnKeyCalcListener(OnKeyCalcListener onKeyCalcListener) {
        this.onKeyCalcListener = onKeyCalcListener;
    }

    /**
     * скрытие кнопки точки
     */
    public void hideDot(boolean isHide){
        // GONE removes the dot from the layout so the other buttons take its space; passing false
        // makes it visible again.
        buttonDot.setVisibility(isHide ? GONE : VISIBLE);
    }

}
