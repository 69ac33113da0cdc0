/*
 * When it is built, reads the two dual-SIM slot constants through reflection. It later uses them
 * to ask TelephonyManagerEx for one device ID per slot. The constructor tries
 * com.android.internal.telephony.Phone first and then PhoneConstants. getMtkDeviceIds creates the
 * manager from the stored Context and calls getDeviceId once for each stored slot. Reflection
 * exceptions end in -1 from readIntField or null from the list methods, not in a thrown exception.
 */
package reporter;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public final class TelephonyDeviceIds {

    private final Context context;
    /**
     * slotOne is either a non-negative constant or -1. slotTwo stays -1 unless it was read from
     * the same class that gave slot one.
     */
    private final int slotOne;
    private final int slotTwo;

    public TelephonyDeviceIds(Context context) {
        this.context = context;
        int gemini1;
        int gemini2 = -1;
        //通过反射读取 GEMINI_SIM 卡槽常量
        String phoneSubscriptClass = "com.android.internal.telephony.Phone";
        int geminiSim1 = readIntField("com.android.internal.telephony.Phone", "GEMINI_SIM_1");
        gemini1 = geminiSim1;
        // A negative result means the field was missing or unreadable, so both names are tried
        // again on PhoneConstants.
        if (geminiSim1 < 0) {

            phoneSubscriptClass = "com.android.internal.telephony.PhoneConstants";
            gemini1 = readIntField("com.android.internal.telephony.PhoneConstants", "GEMINI_SIM_1");
            if (gemini1 < 0) {
                gemini1 = -1;
            } else {
                gemini2 = readIntField(phoneSubscriptClass, "GEMINI_SIM_2");
            }
        } else {
            gemini2 = readIntField("com.android.internal.telephony.Phone", "GEMINI_SIM_2");
        }
        this.slotOne = gemini1;
        this.slotTwo = gemini2;
    }

    // 反射字段信息
    private static int readIntField(final String className, String readFieldName) {
        try {
            Class<?> cls = Class.forName(className);
            Field undefinedField = cls.getField(readFieldName);
            undefinedField.setAccessible(true);
            // The field is static, so get is called with null. The Integer result is unboxed for
            // the return.
            return (Integer) undefinedField.get(null);
        } catch (Exception ignored) {

            return -1;
        }
    }

    // 获取两个卡槽的设备 ID
    private List<String> getDeviceIds(Class<?> phoneConstantClass, Object phoneConstant, String getIDMethodName) {
        try {
            Method getDeviceId = phoneConstantClass.getMethod(getIDMethodName, int.class);
            // Invokes the method once per slot, passing the slot value as stored, even -1. This
            // gives a fixed-size list of two entries, either of which may be null.
            return Arrays.asList(
                    (String) getDeviceId.invoke(phoneConstant, this.slotOne),
                    (String) getDeviceId.invoke(phoneConstant, this.slotTwo)
            );

        } catch (Exception ignored) {

            return null;
        }
    }

    public final boolean hasSlotOne() {
        // True only when slot one was read as a non-negative value.
        return slotOne >= 0;
    }

    /**
     * 联发科：通过反射 TelephonyManagerEx 获取设备 ID
     */
    public final List<String> getMtkDeviceIds() {
        // MTK
        try {
            Class<?> phoneClazz = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            // Needs a constructor taking a Context. If the class or constructor is absent, the
            // exception is caught and null is returned.
            Constructor<?> constructor = phoneClazz.getDeclaredConstructor(Context.class);
            Object phoneObject = constructor.newInstance(this.context);
            return getDeviceIds(phoneClazz, phoneObject, "getDeviceId");

        } catch (Exception ignored) {
        }

        return null;

    }

}
