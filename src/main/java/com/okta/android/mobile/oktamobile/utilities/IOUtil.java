/*
 * Groups file, certificate and byte-conversion helpers that work with the app's Context.
 * Certificates go from PEM text through Base64 decoding into X.509 parsing, and can be bundled
 * with a key pair into a password-protected PKCS12 blob. Private app files are written and read as
 * whole byte arrays; failures are only logged, and a failed read shows up as a null result. Script
 * assets are read line by line, and a development build can override them from external storage.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.okta.lib.android.common.utilities.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.SneakyThrows;

public class IOUtil {

    private static final String TAG = IOUtil.class.getSimpleName();
    private final Context context;
    private final DeviceInfoCollector deviceInfoCollector;

    @Inject
    public IOUtil(final Context context, final DeviceInfoCollector deviceInfoCollector) {
        this.context = context;
        this.deviceInfoCollector = deviceInfoCollector;
    }

    public X509Certificate stringToCert(String certString) {
        // Strips the PEM armor lines and line breaks so only the Base64 body remains for decoding.
        String cs = certString.replace("-----BEGIN CERTIFICATE-----", "");
        cs = cs.replace("-----END CERTIFICATE-----", "");
        cs = cs.replace("\n", "");
        cs = cs.replace("\r", "");

        return bytesToCert(Base64.decode(cs, Base64.DEFAULT));
    }

    public List<X509Certificate> stringsToCerts(List<String> certStrings)
            throws CertificateException {
        // Conversion stops at the first malformed string, and its CertificateException propagates;
        // an empty input gives an empty list.
        List<X509Certificate> certs = new ArrayList<>(certStrings.size());
        for (String s : certStrings) {
            certs.add(stringToCert(s));
        }
        return certs;
    }

    /**
     * SneakyThrows rethrows CertificateException unchecked, so malformed input escapes
     * stringToCert without a declared exception; stringsToCerts declares it for its callers.
     */
    @SneakyThrows
    public X509Certificate bytesToCert(byte[] bytes) {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        return (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
    }

    public void writeFileWithByteArray(String fileName, byte[] content) {

        // Null content returns before the file is opened, so an existing file keeps its contents.
        if (content == null) {
            Log.d(TAG, "Cannot write file with null content");
            return;
        }

        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file rather than appending. Write errors are only
            // logged, so callers cannot detect a failed write.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File could not be found", e);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write file", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "FileInputStream close failed.", e);
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or a read fails, and an empty array for an empty file.
     */
    public byte[] readFileToByteArray(String fileName) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] array = null;
        FileInputStream fis = null;

        try {
            fis = context.openFileInput(fileName);
            while (fis.available() > 0) {
                bos.write(fis.read());
            }
            array = bos.toByteArray();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File could not be found", e);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read file", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "FileInputStream close failed.", e);
                }
            }
            try {
                bos.close();
            } catch (IOException e) {
                Log.e(TAG, "FileInputStream close failed.", e);
            }
        }
        return array;
    }

    public byte[] toByteArray(int[] ints) {
        // Uses four big-endian bytes per int, which is ByteBuffer's default order; for example,
        // {1} becomes {0, 0, 0, 1}. The IntBuffer view writes through to the backing array, which
        // is returned whole.
        ByteBuffer buffer = ByteBuffer.allocate(ints.length * 4);
        buffer.asIntBuffer().put(ints);
        return buffer.array();
    }

    public int[] toIntArray(byte[] bytes) {
        // Rounds up so a trailing partial int is kept: 5 bytes gives 2 ints, with the last one
        // padded by three zero bytes.
        int numInts = (bytes.length / 4) + (bytes.length % 4 == 0 ? 0 : 1);
        ByteBuffer buffer = ByteBuffer.allocate(numInts * 4);
        buffer.put(bytes);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // put leaves the position at the end of the data. Without rewind, asIntBuffer would cover
        // only the bytes after that point, fewer than numInts ints, and get would underflow.
        buffer.rewind();
        IntBuffer intBuffer = buffer.asIntBuffer();
        int[] array = new int[numInts];
        intBuffer.get(array);

        return array;
    }

    public byte[] certToPfxByteArray(X509Certificate cert, KeyPair keyPair, String password)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

            final KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // Loading with a null stream creates an empty store. The same password protects the
            // single key entry and the exported data, and a null password throws.
            keyStore.load(null, password.toCharArray());
            keyStore.setKeyEntry("Exchange Authentication", keyPair.getPrivate(),
                    password.toCharArray(), new Certificate[]{cert});

            keyStore.store(outputStream, password.toCharArray());
            outputStream.flush();
            return outputStream.toByteArray();
        }
    }

    public String loadJS(Context context, String fName) {

        String jscript = null;
        BufferedReader br;

        try {
            br = getBufferedReader(context, fName);

            final StringWriter sw = new StringWriter();
            String line;

            // readLine strips line terminators, so each line is ended again with \n. CRLF input
            // therefore comes back as LF, and non-empty output ends with a newline.
            while ((line = br.readLine()) != null) {
                sw.write(line);
                sw.write("\n");
            }
            br.close();

            jscript = sw.toString();
        } catch (IOException e) {
            Log.e("WebClient", e.toString());
        }

        return jscript;
    }

    private BufferedReader getBufferedReader(Context context, String fName) throws IOException {
        // The asset is opened first, so it must exist even when an external override is present; a
        // missing asset throws before the override is checked.
        BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(fName)));
        // if developer edition, see if there is something on the sdcard to override the file in the assets folder
        if (deviceInfoCollector.isProductionDevelop()) {
            File externalJSFile = new File(Environment.getExternalStorageDirectory() + File.separator + fName);
            // The override is a file with the same name at the root of external storage; the asset
            // reader is closed before it is replaced.
            if (externalJSFile.exists()) {
                br.close();
                br = new BufferedReader(new FileReader(externalJSFile));
            }
        }
        return br;
    }
}
