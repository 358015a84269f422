/*
 * Runs three separate integrity checks on the installed app. Each returns true only when a
 * computed value matches a stored one: the hash of the first signing signature, the hash of the
 * first certificate on the APK's classes.dex entry, and that entry's CRC compared against a
 * resource string. Lookup failures are logged and reported as false. No result is cached, so
 * callers may run the checks in any order and as often as they like.
 */
package com.syvora.one23recall_trial.licensing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvora.one23recall_trial.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class LicenseChecker {
	public static Integer hashKey1 = Integer.valueOf(9235);
	public static Integer hashKey2 = Integer.valueOf(-209539);
	public static Integer hashKey3 = Integer.valueOf(-6520);
	public static Integer hashKey4 = Integer.valueOf(284015);
	public static Integer hashKey5 = Integer.valueOf(4329073);

	private Context context;
	private int signatureHash = 433979992; // expected signature hash
	private int certificateHash = 1389027; // expected certificate hash of the dex entry
	private String dexEntryName = "classes.dex";

	public LicenseChecker(Context context) {
		this.context = context;
	}

	/*
	 * Checks application signature.
	 */
	public final boolean checkSignature() {
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// Only the first entry in signatures is compared, and the comparison uses
		// Signature.hashCode.
		return pi.signatures[0].hashCode() == signatureHash;
	}

	/*
	 * Checks certificate of the dex file. Also opens input stream, since the
	 * entry has to be read fully before its certificates are available.
	 */
	public final boolean checkDexCertificate() {
		JarFile jf;
		JarEntry je;
		InputStream in = null;

		boolean result = true;
		try {
			// sourceDir is the path of the installed APK. Opening it as a JarFile lets signed
			// entries be verified as they are read.
			jf = new JarFile(context.getApplicationInfo().sourceDir);
			je = jf.getJarEntry(dexEntryName);
			in = jf.getInputStream(je);
			byte[] content = new byte[2048];
			int read;
			while ((read = in.read(content)) > 0)
				;

			try {
				if (je.getCertificates()[0].hashCode() != certificateHash)
					result = false;
			} catch (Exception e) {
				// no usable certificate: the entry does not pass the check
				e.printStackTrace();
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// result starts true and is cleared by any failed step, so reaching here unchanged means
		// the stream was read and the first certificate's hash matched.
		return result;
	}

	/*
	 * Checks crc of the dex file.
	 */
	public final boolean checkDexCrc() {
		// result starts false, so a null resource text leaves the check failing.
		boolean result = false;
		try {
			ZipFile zf = new ZipFile(context.getApplicationInfo().sourceDir);
			ZipEntry ze = zf.getEntry(dexEntryName);
			long crc = ze.getCrc();

			// For example, a CRC of 0x1A2B3C4D becomes "1A2B3C4D". Leading zeros are dropped, so
			// 0x0000ABCD becomes "ABCD", and the stored text must match that form.
			String crcHex = Long.toHexString(crc).toUpperCase();

			String purchased = context.getString(R.color.purefancy);
			// substring(1) skips the first character of the resource text before the
			// case-insensitive compare. The stored value must therefore carry exactly one
			// character ahead of the hex digits.
			if (purchased != null)
				result = purchased.substring(1).equalsIgnoreCase(crcHex);
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
