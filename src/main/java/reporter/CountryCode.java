/*
 * Turns a string-array resource of colon-separated items into country entries holding a name, ISO
 * code and dial code, either as a full list or by finding one item. Entries can cross a Parcel,
 * writing and reading the three strings in the same fixed order, and can be cloned shallowly.
 */
package reporter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryCode implements Parcelable, Cloneable
{
    public String isoCode;
    public String dialCode;
    public String countryName;

    public CountryCode()
    {
    }

    /**
     * Returns null for a null context or an empty array; each item must split into at least three
     * parts or the indexing below throws.
     */
    public static List<CountryCode> getCountryCodes(Context context)
    {
        if (context == null)
        {
            return null;
        }
        String[] countryCodes = context.getResources().getStringArray(ResourceIds6.Strings.com_accountkit_phone_country_codes);
        List<CountryCode> countryCodeList = null;
        if (countryCodes != null && countryCodes.length > 0)
        {
            countryCodeList = new ArrayList<>(countryCodes.length);
            for (String c : countryCodes)
            {
                // An item read as A:B:C gives countryName A, isoCode B and dialCode C.
                String[] code = c.split(":");
                CountryCode cc = new CountryCode();
                cc.countryName = code[0];
                cc.isoCode = code[1];
                cc.dialCode = code[2];
                countryCodeList.add(cc);
            }
        }
        return countryCodeList;
    }

    public static CountryCode findCountryCode(Context context, String countryIsoCode)
    {
        if (context == null || TextUtils.isEmpty(countryIsoCode))
        {
            return null;
        }

        String[] countryCodes = context.getResources().getStringArray(ResourceIds6.Strings.com_accountkit_phone_country_codes);
        CountryCode countryCode = null;
        if (countryCodes != null)
        {
            // Only the first two characters are matched, so "USA" searches for "US".
            if (countryIsoCode.length() > 2)
            {
                countryIsoCode = countryIsoCode.substring(0, 2);
            }
            for (String c : countryCodes)
            {
                // The match is a substring test over the whole item, name and dial code included,
                // and the first hit ends the loop; no hit leaves null.
                if (c.contains(countryIsoCode))
                {
                    String[] code = c.split(":");
                    countryCode = new CountryCode();
                    countryCode.countryName = code[0];
                    countryCode.isoCode = code[1];
                    countryCode.dialCode = code[2];
                    break;
                }
            }
        }
        return countryCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match the read order in the Parcel constructor below.
        dest.writeString(this.isoCode);
        dest.writeString(this.dialCode);
        dest.writeString(this.countryName);
    }

    public static final Parcelable.Creator<CountryCode> CREATOR = new Parcelable.Creator<CountryCode>()
    {
        public CountryCode createFromParcel(Parcel source)
        {
            return new CountryCode(source);
        }

        public CountryCode[] newArray(int size)
        {
            return new CountryCode[size];
        }
    };

    protected CountryCode(Parcel in)
    {
        this.isoCode = in.readString();
        this.dialCode = in.readString();
        this.countryName = in.readString();
    }

    protected CountryCode copy() throws CloneNotSupportedException
    {
        CountryCode clone = null;
        try
        {
            // Object.clone succeeds since the class implements Cloneable; the copy shares its
            // three strings with the original.
            clone = (CountryCode) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // will not happen
        }
        return clone;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
}
