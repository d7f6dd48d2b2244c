/*
 * Names each native ad asset type code with an enum constant, and turns a code back into its
 * constant.
 */
package com.socdm.d.adgeneration.nativead;

/**
  * ネイティブ広告アセットの type
  * 以下の通りとする
  * NONE                   => 0
  * TITLE                  => 1
  * MAIN_IMAGE             => 2
  * ICON_IMAGE             => 3
  * SPONSORED(スポンサー)   => 4
  * DESC                   => 5
  * CTATEXT                => 6
  * VIDEO                  => 7
  * ACCOMPANY(協賛)        => 501
  * OPTOUT                 => 502
  * INFORMATION_ICON       => 503
 */
enum NativeAssetType {
    NONE(0),
    TITLE(1),
    MAIN_IMAGE(2),
    ICON_IMAGE(3),
    SPONSORED(4),
    DESC(5),
    CTATEXT(6),
    VIDEO(7),
    ACCOMPANY(501),
    OPTOUT(502),
    INFORMATION_ICON(503);

    private int code;

    /**
     * 引数に指定したtypeのNativeAssetType列挙型を返す
     * 該当するものがなければ NONE を返す
     */
    static NativeAssetType fromCode(final int value) {
        for (NativeAssetType type: NativeAssetType.values()) {
            if (type.code == value) return type;
        }
        return NONE;
    }

    private NativeAssetType(final int code) {
        this.code = code;
    }
}
