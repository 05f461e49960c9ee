/*
 * Loads input rules from a raw XML resource once and checks form fields against them. A caller
 * gets the shared instance through getInstance. It then passes a view and a rule id to
 * validateInput, which finds the element with that id and applies whichever of its min, max,
 * pattern and minYears children are present. getValidationErrorMessage reads the errorMessage
 * child of the same element. The parsed document is the only state and is only read after
 * construction, so the two lookups can be called in any order.
 */
package com.callerix.fantasy.core.android;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.callerix.fantasy.core.android.util.NumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class NflUserInputValidator {

    public static final String TAG = NflUserInputValidator.class.getSimpleName();
    
    /**
     * Stays null until construction succeeds, so after a failed attempt the next getInstance call
     * tries again.
     */
    protected static NflUserInputValidator instance = null;
    protected Document mInputValidationDoc = null;
    
    
    /**
     * Parses the whole rules resource up front. The finally block closes the stream whether
     * parsing succeeds or throws, and any parser or I/O exception passes up to getInstance.
     */
    protected NflUserInputValidator(Context context) 
            throws ParserConfigurationException, IOException, SAXException {
        InputStream inputStream = 
                context.getResources().openRawResource(R.raw.validation_rules);
        try {
            DocumentBuilder dBuilder = 
                    DocumentBuilderFactory.newInstance().newDocumentBuilder();
            mInputValidationDoc = dBuilder.parse(inputStream);
        } finally {
            inputStream.close();
        }
    }
    
    /**
     * Creates the instance on the first call and reuses it afterwards. On any construction failure
     * it logs the message and returns null, so callers have to handle a null validator.
     */
    public static NflUserInputValidator getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new NflUserInputValidator(context);
            } catch (Exception ex) {
                Log.e(TAG, String.format("Unable to get Validator instance. %s", ex.getMessage()));
                instance = null;
            }
        }
        return instance;
    }
    
    /**
     * Returns the text of the first errorMessage child of the rule element, or an empty string
     * when the element has none.
     */
    public String getValidationErrorMessage(String validationId) {
        Element validationRules = mInputValidationDoc.getElementById(validationId);
        String errorMessage = "";
        
        if (validationRules.getElementsByTagName("errorMessage").getLength() > 0) {
            errorMessage = validationRules.getElementsByTagName("errorMessage")
                    .item(0).getFirstChild().getNodeValue();
        }
        
        return errorMessage;
    }
    
    /**
     * Every rule that is present is evaluated even after an earlier one fails, so each failing
     * check is logged. The result is true only when all of them pass, and an id with no matching
     * element counts as valid.
     */
    public boolean validateInput(View inputField, String validationId) {
        boolean valid = true;
        
        Element validationRules = mInputValidationDoc.getElementById(validationId);
        
        if (validationRules == null) {
            return true;
        }
        
        // Views other than EditText and DatePicker leave the input empty, so a min above zero
        // fails for them.
        String userInput = "";
        if (inputField instanceof EditText) {
            userInput = ((EditText)inputField).getText().toString();
        } else if (inputField instanceof DatePicker) { // DatePicker view
            DatePicker dp = (DatePicker)inputField;
            userInput = getDateString(dp);
        }
        
        
        Log.d(TAG, String.format("validateInput: validationId: %s userInput: %s", validationId,  userInput));
        
        // Only the first min element is used, and it limits the character count; for a DatePicker
        // that is the length of the string from getDateString.
        if (validationRules.getElementsByTagName("min").getLength() > 0) {
            Element minTag = (Element)validationRules.getElementsByTagName("min").item(0);
            int min = NumberUtil.parseInt(minTag.getFirstChild().getNodeValue());
            int inputLength = userInput.length();
            
            if (inputLength < min) {
                Log.d(TAG, String.format("validateInput: failed minimum length"));
                valid = false;
            }
        }
        
        if (validationRules.getElementsByTagName("max").getLength() > 0) {
            Element maxTag = (Element)validationRules.getElementsByTagName("max").item(0);
            int max = NumberUtil.parseInt(maxTag.getFirstChild().getNodeValue());
            
            if (userInput.length() > max) {
                Log.d(TAG, String.format("validateInput: failed maximum length"));
                valid = false;
            }
        }
        
        
        if (validationRules.getElementsByTagName("pattern").getLength() > 0) {
            Element patternTag = (Element)validationRules.getElementsByTagName("pattern").item(0);
            String pattern = patternTag.getFirstChild().getNodeValue();
            
            // Pattern.matches needs the whole input to match, not just a substring of it.
            if (!Pattern.matches(pattern, userInput)) {
                Log.d(TAG, String.format("validateInput: failed pattern"));
                valid = false;
            }
        }
        
        // This check reads the field as a DatePicker. Calendar.MONTH and getMonth are both
        // zero-based, so months compare directly. With minYears 18 and a picked year exactly 18
        // before the current one, picked month 5 against current month 2 fails, as does the same
        // month with a later day. A gap of 17 years always fails and 19 always passes.
        if (validationRules.getElementsByTagName("minYears").getLength() > 0) {
            Element minYearsTag = (Element)validationRules.getElementsByTagName("minYears").item(0);
            DatePicker dp = (DatePicker)inputField;
            
            Calendar calendar = Calendar.getInstance();
            
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DATE);
            
            int minYear = NumberUtil.parseInt(minYearsTag.getFirstChild().getNodeValue());
            
            int dpYear = dp.getYear();
            int dpMonth = dp.getMonth();
            int dpDay = dp.getDayOfMonth();
            
            if (currentYear - dpYear == minYear) {
                if (dpMonth > currentMonth) {
                    valid = false;
                } else if (dpMonth == currentMonth && dpDay > currentDay) {
                    valid = false;
                }
            } else if (currentYear - dpYear < minYear) {
                valid = false;
            }
        }
        
        Log.d(TAG, String.format("validateInput: %b", valid));
        return valid;
    }
    
    /**
     * Adds one to the zero-based month and zero-pads month and day to two digits, so month index 0
     * and day 7 become "01" and "07" in a year-month-day string.
     */
    private String getDateString(DatePicker dp) {
        
        String year = Integer.toString(dp.getYear());
        int monthValue = dp.getMonth() + 1;
        int dayValue = dp.getDayOfMonth();
        String month;
        String day;
        
        if (monthValue < 10) {
            month = "0" + Integer.toString(monthValue);
        } else {
            month = Integer.toString(monthValue);
        }
        
        if (dayValue < 10) {
            day = "0" + Integer.toString(dayValue);
        } else {
            day = Integer.toString(dayValue);
        }
        
        return year + "-" + month + "-" + day;
    }
}
