package cn.garberio.remote.keyboard.bean;

/**
 * 语言类型
 */
public class LanguageType
{

    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 0;

    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;

    /**
     * 西班牙语
     */
    public static final int LANGUAGE_SPANISH = 2;

    /**
     * 跟随系统语言
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 3;

}
