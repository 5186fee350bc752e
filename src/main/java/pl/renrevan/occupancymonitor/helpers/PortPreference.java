/*
 * Watches the port text field that the caller passes in and warns the user while they type. A
 * toast appears when the value is empty or a single space, or when editing starts at the fifth
 * character and Utils rejects the port. When Utils.shouldRemoveZeroFromString allows it, a leading
 * zero is also dropped from a two-character entry.
 */
package pl.renrevan.occupancymonitor.helpers;

import android.content.Context;
import android.preference.EditTextPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import pl.renrevan.occupancymonitor.R;
import pl.renrevan.occupancymonitor.utils.Utils;

public class PortPreference extends EditTextPreference
{
    public PortPreference(final Context context, final EditText editText)
        {
            super(context);
            editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // A start of 4 means the change begins at the fifth character, so the range
                    // check runs only once the entry has at least five characters.
                    if((start == 4) && (! (Utils.isPortValid(editText.getText().toString()))))
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.portWrongRange),Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                    // Both an empty field and a single space count as an empty port.
                    if (s.toString().equals("") || s.toString().equals(" ")  )
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.portIsEmpty),Toast.LENGTH_LONG).show();
                    }
                    //check if decimal digit starts with zero
                    if (Utils.shouldRemoveZeroFromString(s.toString()))
                    {
                        //check if there are two decimal digits
                        if (s.toString().length() == 2 && (s.charAt(0) == '0'))
                        {
                            //remove zero
                            s.replace(0, 1, "");
                        }
                    }


                }
            });
        }
}
