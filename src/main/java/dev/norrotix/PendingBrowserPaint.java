package dev.norrotix;

/**
 * Navegador com pintura pendente; retorna false quando deve sair da fila.
 */
public interface PendingBrowserPaint {
    boolean flushPendingPaint();
}
