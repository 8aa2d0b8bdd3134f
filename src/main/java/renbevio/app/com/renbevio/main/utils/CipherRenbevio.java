/*
 * Subclasses javax.crypto.Cipher and passes the given SPI, provider and transformation straight to
 * the superclass constructor.
 */
package renbevio.app.com.renbevio.main.utils;

import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;

public class CipherRenbevio extends Cipher {
    protected CipherRenbevio(CipherSpi cipherSpi, Provider provider, String transformation) {
        super(cipherSpi, provider, transformation);
    }
}
