/*
 * Parses the country code string array into entries and keeps a process-wide selected dial code,
 * which starts at +86. detectCountryCode matches the default locale's country against the parsed
 * entries, setCountryCode overrides the selection, and getCountryCode reads it.
 */
package app.ui.nav;

import android.content.Context;

import app.module.account.ArrayIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodeHelper {
    private static String countryCode = "+86";


    public static class CountryCode {
        public String code, name, country;
    }

    // Entries look like "name +code" or "name +code@COUNTRY"
    public static List<CountryCode> parseCountryCodes(Context context) {
        String[] country_codes = context.getResources().getStringArray(ArrayIds.countryCodes);
        int index, index_country;
        List<CountryCode> list = new ArrayList<>();
        for (String country_code : country_codes) {
            index = country_code.indexOf("+");
            index_country = country_code.indexOf("@");
            CountryCode countryCode = new CountryCode();
            // The name is everything before the first '+'. An entry with no '+' gives an index of
            // -1, and substring then throws.
            countryCode.name = country_code.substring(0, index).trim();
            // For example, "Name +44@GB" gives code "+44" and country "GB". Without an '@', the
            // code runs to the end of the entry and country stays null.
            if (index_country > 0) {
                countryCode.code = country_code.substring(index, index_country).trim();
                countryCode.country = country_code.substring(index_country + 1).trim();
            } else {
                countryCode.code = country_code.substring(index).trim();
            }

            list.add(countryCode);
        }
        return list;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void detectCountryCode(Context context) {
        String country = Locale.getDefault().getCountry();
        List<CountryCode> list = parseCountryCodes(context);
        for (CountryCode countryCode : list) {
            // Only entries with an @country part can match, and the first matching entry wins.
            if (countryCode.country != null && countryCode.country.equals(country)) {
                CountryCodeHelper.countryCode = countryCode.code;
                return;
            }
        }
        // When nothing matches, the code resets to +86, which replaces any code set earlier
        // through setCountryCode.
        CountryCodeHelper.countryCode = "+86";
    }

    public static void setCountryCode(String countryCode) {
        CountryCodeHelper.countryCode = countryCode;
    }

}
