package com.valtavo.startobj.util.file;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * File helpers for assets, the SD card and the encrypted account file. Text is UTF-8.
 */
public class SOFileUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Fixed AES-128 key of the saved account file, so every install can read what another wrote.
     */
    private static final byte[] KEY = "sysgem.info.key!".getBytes(UTF_8);

    /**
     * 读取assets下的文本文件
     */
    public static String getFromAssets(Application application, String fileName) throws IOException {
        return read(application.getAssets().open(fileName));
    }

    /**
     * 写入文本文件，append为false时覆盖原内容
     */
    public static void writeFileSdcardFile(String filePath, String content, boolean append) throws IOException {
        FileOutputStream fos = new FileOutputStream(filePath, append);
        try {
            fos.write(content.getBytes(UTF_8));
        } finally {
            fos.close();
        }
    }

    /**
     * 读取整个文本文件
     */
    public static String readFileSdcardFile(String filePath) throws IOException {
        return read(new FileInputStream(filePath));
    }

    public static boolean isFileExist(String filePath) {
        return new File(filePath).isFile();
    }

    public static boolean isFolderExist(String folderPath) {
        return new File(folderPath).isDirectory();
    }

    public static void deleteFile(String filePath) {
        new File(filePath).delete();
    }

    /**
     * SD卡根目录(isPrivate为true时取本应用的外部文件目录)，未挂载SD卡时取应用内部文件目录
     */
    public static String getSDPath(Context context, boolean isPrivate) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getFilesDir().getPath();
        }
        return isPrivate ? context.getExternalFilesDir(null).getPath() : Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Path of fileName in folder under the SD card root, creating the folder. Where the root
     * cannot take the folder (scoped storage), the folder goes under the app's own external
     * files directory instead.
     */
    public static String obtainFilePath(Context context, String folder, String fileName) {
        File dir = new File(getSDPath(context, false), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(getSDPath(context, true), folder);
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }

    /**
     * AES then Base64 (one line, no "[" or "]"), reversed by decrypt.
     */
    public static String encrypt(String text) throws GeneralSecurityException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
