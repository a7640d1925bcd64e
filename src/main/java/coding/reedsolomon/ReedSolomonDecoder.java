/*
 * Corrects errors in place in a received codeword over ModulusField.DEFAULT_FIELD. decode computes
 * the syndromes, and runEuclidean derives the locator sigma and the evaluator omega from them.
 * findErrorLocations finds the roots of sigma, findErrorMagnitudes applies Forney's formula, and
 * decode then subtracts each magnitude at its position. Any inconsistency throws
 * ChecksumException.
 */
package coding.reedsolomon;

import com.google.zxing.ChecksumException;

public final class ReedSolomonDecoder {

  private final ModulusField field;
  
  public ReedSolomonDecoder() {
    field = ModulusField.DEFAULT_FIELD;
  }

  /**
   * Returns the number of corrected symbols and modifies received in place. twoS is the number of
   * syndromes to compute, so twoS = 4 evaluates four points.
   */
  public int decode(int[] received, int twoS, int[] erasures) throws ChecksumException
  {
    ModulusPolynomial poly = new ModulusPolynomial(field, received);
    int[] syndromeCoefficients = new int[twoS];
    boolean noError = true;
    // Evaluates the codeword at exp(twoS) down to exp(1), so index 0 holds the highest power. If
    // every syndrome is zero, it returns 0 without touching received.
    for (int i = twoS; i > 0; i--) {
      int eval = poly.evaluateAt(field.exp(i));
      syndromeCoefficients[twoS - i] = eval;
      if (eval != 0) {
        noError = false;
      }
    }
    if (noError) {
      return 0;
    }
    ModulusPolynomial knownErrors = field.getOne();
    if (erasures != null) {
      for (int i = 0; i < erasures.length; i++) {
        int location = field.exp(received.length - 1 - erasures[i]);
        ModulusPolynomial term = new ModulusPolynomial(field, new int[]{field.subtract(0, location), 1});
        knownErrors = knownErrors.multiply(term);
      }
    }
    ModulusPolynomial syndrome = new ModulusPolynomial(field, syndromeCoefficients);
    ModulusPolynomial[] sigmaOmega =
        runEuclidean(field.buildMonomial(twoS, 1), syndrome, twoS);
    ModulusPolynomial sigma = sigmaOmega[0];
    ModulusPolynomial omega = sigmaOmega[1];
    int[] errorLocations = findErrorLocations(sigma);
    int[] errorMagnitudes = findErrorMagnitudes(omega, sigma, errorLocations);
    for (int i = 0; i < errorLocations.length; i++) {
      // Turns a location back into an array index counted from the end, since the first element
      // stands for the highest power. A negative index means the locator pointed outside the
      // codeword.
      int position = received.length - 1 - field.log(errorLocations[i]);
      if (position < 0) {
        throw ChecksumException.getChecksumInstance();
      }
      received[position] = field.subtract(received[position], errorMagnitudes[i]);
    }
    return errorLocations.length;
  }

  /**
   * Runs the extended Euclidean algorithm and stops once the remainder's degree falls below R/2.
   * With R = 4, the loop continues while r has degree 2 or more.
   */
  private ModulusPolynomial[] runEuclidean(ModulusPolynomial a, ModulusPolynomial b, int R) throws ChecksumException {
    // Makes a the higher-degree operand for the first division.
    if (a.getDegree() < b.getDegree()) {
      ModulusPolynomial temp = a;
      a = b;
      b = temp;
    }

    ModulusPolynomial rLast = a;
    ModulusPolynomial r = b;
    ModulusPolynomial sLast = field.getZero();
    ModulusPolynomial s = field.getOne();

    while (r.getDegree() >= R / 2) {
      ModulusPolynomial rLastLast = rLast;
      ModulusPolynomial sLastLast = sLast;
      rLast = r;
      sLast = s;

      if (rLast.isZero()) {
        throw ChecksumException.getChecksumInstance();
      }

      r = rLastLast;
      int dltInverse = field.inverse(rLast.getCoefficient(rLast.getDegree()));
      ModulusPolynomial q = field.getZero();
      // Long division of rLastLast by rLast, which collects the quotient in q and leaves the
      // remainder in r.
      while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
        int degreeDiff = r.getDegree() - rLast.getDegree();
        int scale = field.multiply(r.getCoefficient(r.getDegree()), dltInverse);
        q = q.add(field.buildMonomial(degreeDiff, scale));
        r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale));
      }

      // Updates the coefficient that becomes sigma.
      s = q.multiply(sLast).subtract(sLastLast).negative();
    }

    // Dividing both results by sigma's constant term makes sigma(0) equal 1. A zero constant
    // cannot be normalized, so it throws instead.
    int sigmaTildeAtZero = s.getCoefficient(0);
    if (sigmaTildeAtZero == 0) {
      throw ChecksumException.getChecksumInstance();
    }

    int inverse = field.inverse(sigmaTildeAtZero);
    ModulusPolynomial sigma = s.multiplyByScalar(inverse);
    ModulusPolynomial omega = r.multiplyByScalar(inverse);
    return new ModulusPolynomial[]{ sigma, omega };
  }

  private int[] findErrorLocations(ModulusPolynomial errorLocator) throws ChecksumException
  {
    int numErrors = errorLocator.getDegree();
    int[] result = new int[numErrors];
    int e = 0;
    // Tries each nonzero field element, and the inverse of each root is an error location. The
    // search stops once it finds as many roots as sigma's degree, and finding fewer throws.
    for (int i = 1; i < field.getSize() && e < numErrors; i++) {
      if (errorLocator.evaluateAt(i) == 0) {
        result[e] = field.inverse(i);
        e++;
      }
    }
    if (e != numErrors) {
      throw ChecksumException.getChecksumInstance();
    }
    return result;
  }

  private int[] findErrorMagnitudes(ModulusPolynomial errorEvaluator,
                                           ModulusPolynomial errorLocator,
                                           int[] errorLocations) {
    int errorLocatorDegree = errorLocator.getDegree();
    if (errorLocatorDegree < 1) {
      return new int[0];
    }
    int[] formalDerivativeCoefficients = new int[errorLocatorDegree];
    for (int i = 1; i <= errorLocatorDegree; i++) {
      // Builds the formal derivative with the highest power first. For degree 2, i = 1 puts 1*c1
      // at index 1 (the constant term) and i = 2 puts 2*c2 at index 0 (the x term).
      formalDerivativeCoefficients[errorLocatorDegree - i] =
        field.multiply(i, errorLocator.getCoefficient(i));
    }
    ModulusPolynomial formalDerivative = new ModulusPolynomial(field, formalDerivativeCoefficients);

    int s = errorLocations.length;
    int[] result = new int[s];
    for (int i = 0; i < s; i++) {
      int xiInverse = field.inverse(errorLocations[i]);
      // Forney's formula gives magnitude = -omega(Xi^-1) / sigma'(Xi^-1).
      int numerator = field.subtract(0, errorEvaluator.evaluateAt(xiInverse));
      int denominator = field.inverse(formalDerivative.evaluateAt(xiInverse));
      result[i] = field.multiply(numerator, denominator);
    }
    return result;
  }

}
