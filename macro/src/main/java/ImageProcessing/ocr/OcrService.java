/*
 * Declares a class with no fields or methods in the ocr package.
 */
package ImageProcessing.ocr;

public class OcrService
{
}
