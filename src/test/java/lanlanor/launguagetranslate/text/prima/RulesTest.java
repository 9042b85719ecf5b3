/*
 * Pins down three helpers. CalculateTime turns a date into relative text, and the test covers each
 * of its branches. KeyApi falls back to the keys in string resources when the key config request
 * fails. PackageManagerUtils.getSignature returns the SHA-1 hex digest of a package's first
 * signature, or null. Tests that change process-wide state, namely the default time zone and a
 * system property, put it back in finally blocks.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import lanlanor.launguagetranslate.text.prima.utils.CalculateTime;
import lanlanor.launguagetranslate.text.prima.volley.KeyApi;

/** The rules the jobs rest on: relative times, the bundled keys, the signature digest. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void calculateTimeBranches() {
        // CalculateTime compares with the wall clock in the default zone: pick a zone in which
        // "now" is the 15th of this month at 12:30, so every branch has a date on any day.
        long now = System.currentTimeMillis();
        // The UTC clock fields are used as a calendar: target is the instant that UTC would call
        // the 15th at 12:30:00 of the current month.
        LocalDateTime utc = LocalDateTime.ofEpochSecond(now / 1000, 0, ZoneOffset.UTC);
        long target = utc.withDayOfMonth(15).withHour(12).withMinute(30).withSecond(0).toEpochSecond(ZoneOffset.UTC) * 1000;
        TimeZone saved = TimeZone.getDefault();
        // A zone offset of target minus now makes the local clock read exactly target. For
        // example, at UTC 08:00 on the 3rd the offset is 12 days 4.5 hours ahead. The largest gap,
        // about 16 days or 1.38e9 ms, still fits the int cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (target - now), "test"));
        try {
            CalculateTime time = CalculateTime.getInstance();
            int year = utc.getYear();
            // Calendar months run from 0, LocalDateTime months from 1.
            int month = utc.getMonthValue() - 1;
            assertEquals("Few seconds ago", time.formatDate(new Date()));
            // Against 12:30 on the 15th: 12:10 is 20 minutes back; 09:45 is 2 h 45 min and is
            // expected as whole hours; 20:00 the day before is 16.5 h and still reads in hours;
            // 08:05 the day before is over 24 h and reads as Yesterday.
            assertEquals("20 minutes ago", time.formatDate(at(year, month, 15, 12, 10)));
            assertEquals("2 hours ago", time.formatDate(at(year, month, 15, 9, 45)));
            assertEquals("16 hours ago", time.formatDate(at(year, month, 14, 20, 0)));
            assertEquals("Yesterday at 08:05", time.formatDate(at(year, month, 14, 8, 5)));
            // Expected text uses English month names whatever the default locale.
            SimpleDateFormat english = new SimpleDateFormat("dd MMMM 'at' HH:mm", Locale.ENGLISH);
            Date sameMonth = at(year, month, 3, 7, 4);
            assertEquals(english.format(sameMonth), time.formatDate(sameMonth));
            // In January there is no earlier month of the same year, so February is used instead.
            Date sameYear = at(year, month == 0 ? 1 : month - 1, 9, 23, 1);
            assertEquals(english.format(sameYear), time.formatDate(sameYear));
            SimpleDateFormat withYear = new SimpleDateFormat("dd MMMM yyyy 'at' HH:mm", Locale.ENGLISH);
            // One date in every month of last year, so each month name is checked in the format
            // with the year.
            for (int m = 0; m < 12; m++) {
                Date lastYear = at(year - 1, m, 28, 6, 59);
                assertEquals(withYear.format(lastYear), time.formatDate(lastYear));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the seconds and milliseconds of the current time, so the date is exactly the
        // given minute.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void keyApiFallsBackToBundledKeysWhenTheRequestFails() throws Exception {
        String base = AppTestSupport.startServices();
        Context context = RuntimeEnvironment.getApplication();
        // The lambda cannot assign locals, so it writes into this array.
        String[] keys = new String[2];
        String served = System.getProperty("prima.keys.url");
        // A path the local test server does not have, so the key request fails and the bundled
        // keys must be used.
        System.setProperty("prima.keys.url", base + "no/such/config.json");
        try {
            new KeyApi(context).getKeyApi((translate, vision) -> {
                keys[0] = translate;
                keys[1] = vision;
            });
        } finally {
            // Restored as soon as getKeyApi returns, which relies on the URL being read during
            // that call.
            System.setProperty("prima.keys.url", served);
        }
        // The callback arrives asynchronously; wait until it has filled the first key.
        AppTestSupport.idleUntil(() -> keys[0] != null);
        assertArrayEquals(new String[]{context.getString(R.string.key_translate), context.getString(R.string.key_vision)}, keys);
    }

    @Test
    public void signatureDigestIsSha1HexOfTheFirstSigner() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        byte[] first = {0x30, 0x0a, 0x01, (byte) 0xff, 0x7f, 0x00};
        PackageInfo signed = new PackageInfo();
        signed.packageName = "test.signed";
        // A second signer is added to show that only the first signature is digested.
        signed.signatures = new Signature[]{new Signature(first), new Signature(new byte[]{1, 2, 3})};
        shadowOf(pm).installPackage(signed);
        PackageInfo unsigned = new PackageInfo();
        unsigned.packageName = "test.unsigned";
        // A package with no signatures is expected to give null, and so is one that is not
        // installed at all.
        shadowOf(pm).installPackage(unsigned);

        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(first)) {
            // For a negative byte, %02x formats the unsigned value, so 0xff gives "ff" and every
            // byte gives two lowercase hex digits.
            expected.append(String.format("%02x", b));
        }
        assertEquals(expected.toString(), PackageManagerUtils.getSignature(pm, "test.signed"));
        assertNull(PackageManagerUtils.getSignature(pm, "test.unsigned"));
        assertNull(PackageManagerUtils.getSignature(pm, "test.missing"));
    }
}
