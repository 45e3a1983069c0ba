/*
 * Checks whether a file's first bytes agree with its suffix, using one of three enum strategies
 * picked by an int code. checkFileType reads at most 10 bytes with a single read, turns them into
 * a hex string and passes it to the constant's checkFileSignatureSuffix. DEFAULT and WHITE_LIST
 * compare that string against the prefixes registered per suffix in a shared map, filled once in
 * the static block. BLACKLIST looks only at the suffix. resolveFileType runs the reverse lookup,
 * testing a fixed list of suffixes in order.
 */
package com.fr.stable;

import com.fr.log.FineLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 校验文件类型工具类.本类提供了3种校验类型
 *         1.默认校验类型default:已登记magic number的后缀需文件头匹配其中之一,未登记的后缀直接通过
 *         2.拓展名白名单验证:只进行白名单后缀判断
 *         3.文件名黑名单验证:只进行黑名单后缀判断
 */
public enum FileTypeInspector {
    /**
     * 默认校验类型
     */
    DEFAULT(0) {
        @Override
        public boolean checkFileSignatureSuffix(String fileCode, String suffix) {
            // The suffix must be non-null. A suffix missing from the map passes regardless of
            // content, so only registered types are checked.
            String lowerCaseSuffix = suffix.toLowerCase();
            if (!FILE_HEADER_MAGIC_NUMBER.keySet().contains(lowerCaseSuffix)) {
                return true;
            }

            for (String magicNumber : FILE_HEADER_MAGIC_NUMBER.get(lowerCaseSuffix)) {
                // encodeHexStr yields lowercase digits and the map holds uppercase ones, hence
                // toUpperCase here. Ten header bytes make 20 hex characters, longer than every
                // registered prefix.
                if (fileCode.toUpperCase().startsWith(magicNumber)) {
                    return true;
                }
            }

            return false;
        }
    },
    /**
     * 只进行后缀名白名单判断
     */
    WHITE_LIST(1) {
        @Override
        public boolean checkFileSignatureSuffix(String fileCode, String suffix) {
        	// Unlike DEFAULT, an unregistered suffix gets null here and fails, so only registered
        	// types can pass.
        	String []magicNumbers = FILE_HEADER_MAGIC_NUMBER.get(suffix.toLowerCase());
            if (ArrayUtils.isNotEmpty(magicNumbers)) {
                for (String magicNumber : magicNumbers) {
                    if (fileCode.toUpperCase().startsWith(magicNumber)) {
                        return true;
                    }
                }
            }

            return false;
        }
    },
    /**
     * 只进行后缀名黑名单判断
     */
    BLACKLIST(2) {
    	private final String []SUFFIX_BLACK_LIST = {"asp", "jsp", "php", "exe"};
        @Override
        public boolean checkFileSignatureSuffix(String fileCode, String suffix) {
        	// The file content is ignored. The check is on the lowercase suffix, so "JSP" is
        	// rejected as well.
        	HashSet<String> blackSet = new HashSet<>(Arrays.asList(SUFFIX_BLACK_LIST));
            return !blackSet.contains(suffix.toLowerCase());
        }
    };

    private int type;

    public int getType() {
        return type;
    }

    FileTypeInspector(int type) {
        this.type = type;
    }

    /**
     * An unknown code falls back to DEFAULT rather than failing.
     */
    public static FileTypeInspector parse(int type) {
        for (FileTypeInspector value : FileTypeInspector.values()) {
            if (value.type == type) {
                return value;
            }
        }

        return DEFAULT;
    }

    /**
     * 文件类型的 magic number
     */
    private static final Map<String, String[]> FILE_HEADER_MAGIC_NUMBER = new ConcurrentHashMap<>();
    //内置的可识别文件类型
    private static final String[] INNER_FILE_TYPE = {"png", "jpg", "gif", "bmp", "tif", "pdf", "zip", "rar", "dwg", "gz"};
    /**
     * 文件头字节长度
     */
    private static final int MAGIC_HEADER_LENGTH = 10;

    static {

        FILE_HEADER_MAGIC_NUMBER.put("jpg", new String[]{"FFD8"});
        FILE_HEADER_MAGIC_NUMBER.put("jpeg", new String[]{"FFD8"});
        FILE_HEADER_MAGIC_NUMBER.put("gif", new String[]{"47494638"});
        FILE_HEADER_MAGIC_NUMBER.put("bmp", new String[]{"424D"});
        FILE_HEADER_MAGIC_NUMBER.put("png", new String[]{"89504E470D0A1A0A"});
        FILE_HEADER_MAGIC_NUMBER.put("pdf", new String[]{"25504446"});

        // doc 同时接受 OLE2 与 RTF 文件头
        FILE_HEADER_MAGIC_NUMBER.put("doc", new String[]{"D0CF11E0A1B11AE1", "7B5C72746631"});
        FILE_HEADER_MAGIC_NUMBER.put("xls", new String[]{"D0CF11E0A1B11AE1"});
        FILE_HEADER_MAGIC_NUMBER.put("ppt", new String[]{"D0CF11E0A1B11AE1"});
        FILE_HEADER_MAGIC_NUMBER.put("docx", new String[]{"504B0304"});
        FILE_HEADER_MAGIC_NUMBER.put("xlsx", new String[]{"504B0304"});
        FILE_HEADER_MAGIC_NUMBER.put("pptx", new String[]{"504B0304"});

        FILE_HEADER_MAGIC_NUMBER.put("zip", new String[]{"504B0304"});
        FILE_HEADER_MAGIC_NUMBER.put("rar", new String[]{"52617221"});
        FILE_HEADER_MAGIC_NUMBER.put("tif", new String[]{"49492A00"});
        FILE_HEADER_MAGIC_NUMBER.put("dwg", new String[]{"41433130"});
        FILE_HEADER_MAGIC_NUMBER.put("gz", new String[]{"1F8B08"});
    }

    /**
     * 根据inputstream去校验文件后缀类型
     *
     * @param is     文件输入流
     * @param suffix 文件后缀名
     * @return 文件后缀是否合法
     */
    public boolean checkFileType(InputStream is, String suffix) {
        // A null stream makes readBytes return null, which encodeHexStr cannot iterate.
        byte[] bytes = readBytes(is, MAGIC_HEADER_LENGTH);
        return checkFileSignatureSuffix(encodeHexStr(bytes), suffix);
    }

    /**
     * 从InputStream中读取指定长度的字节数组
     * <p>
     * 只调用一次read,返回数组长度总为length,未读到的部分为0
     *
     * @param in     流
     * @param length 长度,小于等于0返回空数组
     * @return bytes 字节数组
     */
    public static byte[] readBytes(InputStream in, int length) {
        if (null == in) {
            return null;
        }

        if (length <= 0) {
            return new byte[0];
        }

        final byte[] b = new byte[length];
        int readLength = 0;

        try {
            readLength = in.read(b);
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }

        // The result is always length bytes long, zero-padded. A 3-byte stream gives 10 bytes
        // whose hex ends in fourteen '0's, and a failed or empty read leaves the array all zeros.
        if (readLength > 0 && readLength < length) {
            final byte[] b2 = new byte[length];
            System.arraycopy(b, 0, b2, 0, readLength);
            return b2;
        }

        return b;
    }

    /**
     * 将二进制转换为小写十六进制字符串
     *
     * @param bytes 二进制数组
     * @return 十六进制字符串
     */
    private static String encodeHexStr(byte[] bytes) {
        StringBuilder fileCodeBuilder = new StringBuilder();

        for (byte b : bytes) {

            // Masking with 0xFF turns the signed byte into 0–255, and single digits get a leading
            // zero: byte -1 → "ff", byte 10 → "0a".
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                fileCodeBuilder.append(0);
            }

            fileCodeBuilder.append(hv);
        }

        return fileCodeBuilder.toString();
    }

    /**
     * 根据文件的文件头中的二进制的十六进制值和文件名来判断文件类型是否合理
     *
     * @param fileCode 文件16进制的文件头
     * @param suffix   文件拓展名
     * @return boolean 文件真实类型等于文件名后缀时返回true
     */
    public abstract boolean checkFileSignatureSuffix(String fileCode, String suffix);


    /**
     * 根据文件头获取文件类型
     *
     * @param bytes byte数组，用于获取文件前部分的真实类型
     * @return 后缀名，不带.号
     */
    public static String resolveFileType(byte[] bytes) {
        //读取byte数组中前10个字节将byte数组转化为String
        String checkHeader = encodeHexStr(ArrayUtils.subarray(bytes, 0, MAGIC_HEADER_LENGTH));
        // The first match in list order wins, and the list holds only ten suffixes. A header
        // registered for both docx and zip therefore resolves to "zip", since docx is not in the
        // list.
        for (String type : INNER_FILE_TYPE) {
            //如果文件头与MagicHeader相符，就直接返回
            if (WHITE_LIST.checkFileSignatureSuffix(checkHeader, type)) {
                return type;
            }
        }
        // Empty string means no listed type matched.
        return "";
    }

    /**
     * 根据输入流的文件头获取文件类型
     *
     * @param inputStream 用于获取文件前部分的真实类型
     * @return 后缀名，不带.号
     */
    public static String resolveFileType(InputStream inputStream) {
        byte[] bytes = readBytes(inputStream, MAGIC_HEADER_LENGTH);
        return resolveFileType(bytes);
    }
}
