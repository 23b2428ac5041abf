package com.torvibex.app.wawaschool.pojo;

/**
 * The QR code of a contacts group: the path of its image.
 */
public class ClassContacts2DCode {
    private String QRCode;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String qrCode) {
        QRCode = qrCode;
    }
}
