package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.CalculatorBinding;

import java.math.BigDecimal;

/**
 * Calculator for a quantity: digits, point, backspace, clear and + - * / worked from left to right.
 * OK gives the result as an Integer when it is whole, else as a Double, with its text.
 */
public class DocSaleCalculatorDialog {

    public interface OnCalcResultListener {
        void onCalcResult(Object result, String resultText, boolean applyToAll);
    }

    private OnCalcResultListener calcResultListener;
    private DialogInterface.OnClickListener cancelClickListener;
    private CalculatorBinding binding;
    private int maxLength;

    public void setCalcResultListener(OnCalcResultListener calcResultListener) {
        this.calcResultListener = calcResultListener;
    }

    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public Dialog onCreate(Activity activity, String title, int valueType, String value, int maxLength) {
        return onCreate(activity, title, valueType, value, maxLength, 0, false);
    }

    /**
     * maxLength limits the digits of each number typed; showApplyToAll shows the "apply to all"
     * box, whose state comes back with the result.
     */
    public Dialog onCreate(Activity activity, String title, int valueType, String value, int maxLength,
                           int requestCode, boolean showApplyToAll) {
        this.maxLength = maxLength;
        binding = CalculatorBinding.inflate(activity.getLayoutInflater());
        binding.InputValue.setText(value == null ? "" : value);
        binding.InputValue.setKeyListener(null);
        binding.checkApplyToAll.setVisibility(showApplyToAll ? View.VISIBLE : View.GONE);

        Button[] digits = {binding.Button0, binding.Button1, binding.Button2, binding.Button3, binding.Button4,
                binding.Button5, binding.Button6, binding.Button7, binding.Button8, binding.Button9};
        for (int i = 0; i < digits.length; i++) {
            final String digit = String.valueOf(i);
            digits[i].setOnClickListener(v -> append(digit));
        }
        binding.ButtonPeriod.setOnClickListener(v -> {
            String last = lastNumber();
            if (!last.contains(".")) append(last.isEmpty() ? "0." : ".");
        });
        binding.ButtonPlus.setOnClickListener(v -> appendOperator("+"));
        binding.ButtonMinus.setOnClickListener(v -> appendOperator("-"));
        binding.ButtonMultiply.setOnClickListener(v -> appendOperator("*"));
        binding.ButtonDivide.setOnClickListener(v -> appendOperator("/"));
        binding.ButtonC.setOnClickListener(v -> binding.InputValue.setText(""));
        binding.ButtonBackspace.setOnClickListener(v -> {
            String text = text();
            if (!text.isEmpty()) binding.InputValue.setText(text.substring(0, text.length() - 1));
        });
        binding.ButtonEquals.setOnClickListener(v -> binding.InputValue.setText(evaluate(text()).toPlainString()));

        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(binding.getRoot())
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_base_ok, (dialog, which) -> {
                    BigDecimal result = evaluate(text());
                    Object number;
                    try {
                        number = result.intValueExact();
                    } catch (ArithmeticException e) {
                        number = result.doubleValue();
                    }
                    if (calcResultListener != null)
                        calcResultListener.onCalcResult(number, result.toPlainString(), binding.checkApplyToAll.isChecked());
                })
                .setNegativeButton(R.string.dialog_base_cancel, (dialog, which) -> {
                    if (cancelClickListener != null) cancelClickListener.onClick(dialog, which);
                })
                .create();
    }

    private String text() {
        return binding.InputValue.getText().toString();
    }

    private String lastNumber() {
        String text = text();
        int i = text.length();
        while (i > 0 && "+-*/".indexOf(text.charAt(i - 1)) < 0) i--;
        return text.substring(i);
    }

    private void append(String s) {
        String last = lastNumber();
        if (last.replace(".", "").length() >= maxLength) return;
        String text = text();
        // a leading zero is replaced rather than followed
        if (last.equals("0") && !s.startsWith(".")) text = text.substring(0, text.length() - 1);
        binding.InputValue.setText(text + s);
    }

    private void appendOperator(String op) {
        String text = text();
        if (text.isEmpty()) return;
        if ("+-*/".indexOf(text.charAt(text.length() - 1)) >= 0) text = text.substring(0, text.length() - 1);
        binding.InputValue.setText(text + op);
    }

    /** Left to right; an empty or broken expression gives 0, division by zero leaves the value. */
    static BigDecimal evaluate(String expression) {
        BigDecimal result = BigDecimal.ZERO;
        char op = '+';
        StringBuilder number = new StringBuilder();
        for (int i = 0; i <= expression.length(); i++) {
            char c = i < expression.length() ? expression.charAt(i) : '=';
            if ("+-*/=".indexOf(c) < 0) {
                number.append(c);
                continue;
            }
            BigDecimal n;
            try {
                n = new BigDecimal(number.length() == 0 ? "0" : number.toString());
            } catch (NumberFormatException e) {
                n = BigDecimal.ZERO;
            }
            switch (op) {
                case '+': result = result.add(n); break;
                case '-': result = result.subtract(n); break;
                case '*': result = result.multiply(n); break;
                case '/': if (n.signum() != 0) result = result.divide(n, 3, BigDecimal.ROUND_HALF_UP); break;
            }
            op = c;
            number.setLength(0);
        }
        return result.stripTrailingZeros().scale() < 0 ? result.setScale(0) : result.stripTrailingZeros();
    }
}
