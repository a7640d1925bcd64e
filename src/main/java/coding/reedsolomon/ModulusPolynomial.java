/*
 * Adds, subtracts, multiplies and evaluates polynomials, leaving every coefficient operation to
 * the field. Results pass through the constructor, which restores the no-leading-zero form, though
 * some operations return an operand or the field's zero unchanged.
 */
package coding.reedsolomon;

/**
 * A polynomial over a ModulusField. Coefficients are held highest degree first, with leading zeros
 * dropped (the zero polynomial is {0}).
 */
final class ModulusPolynomial {

  private final ModulusField field;
  private final int[] coefficients;

  ModulusPolynomial(ModulusField field, int[] coefficients) {
    // An empty array has no degree; zero must be given as {0}.
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int firstNonZero = 0;
    // Stops before the last slot so an all-zero array keeps one zero: {0,0,3} becomes {3}, {0,0}
    // becomes {0}.
    while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
      firstNonZero++;
    }
    if (firstNonZero == 0) {
      // The caller's array is kept, not copied, so later changes to it show here.
      this.coefficients = coefficients;
    } else {
      this.coefficients = new int[coefficients.length - firstNonZero];
      System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
    }
  }

  int getDegree() {
    return coefficients.length - 1;
  }

  boolean isZero() {
    // Only the zero polynomial has a leading 0 in this form.
    return coefficients[0] == 0;
  }

  /** The coefficient of x^degree. */
  int getCoefficient(int degree) {
    // Counts from the end: for {2,0,5}, meaning 2x^2+5, degree 0 reads index 2, giving 5.
    return coefficients[coefficients.length - 1 - degree];
  }

  /** Horner's rule. */
  int evaluateAt(int a) {
    int result = 0;
    for (int coefficient : coefficients) {
      // For {2,0,5} this computes ((0·a+2)·a+0)·a+5 = 2a^2+5.
      result = field.add(field.multiply(a, result), coefficient);
    }
    return result;
  }

  ModulusPolynomial add(ModulusPolynomial other) {
    if (isZero()) {
      return other;
    }
    if (other.isZero()) {
      return this;
    }
    int[] longer = coefficients;
    int[] shorter = other.coefficients;
    if (longer.length < shorter.length) {
      int[] temp = longer;
      longer = shorter;
      shorter = temp;
    }
    int[] sum = new int[longer.length];
    // Lowest degrees line up at the end; the longer polynomial's extra high terms are copied as
    // they are.
    int offset = longer.length - shorter.length;
    System.arraycopy(longer, 0, sum, 0, offset);
    for (int i = offset; i < longer.length; i++) {
      sum[i] = field.add(shorter[i - offset], longer[i]);
    }
    return new ModulusPolynomial(field, sum);
  }

  ModulusPolynomial subtract(ModulusPolynomial other) {
    if (other.isZero()) {
      return this;
    }
    return add(other.negative());
  }

  ModulusPolynomial multiply(ModulusPolynomial other) {
    if (isZero() || other.isZero()) {
      return field.getZero();
    }
    // Lengths m and n give m+n-1 slots; term i times term j accumulates at i+j.
    int[] product = new int[coefficients.length + other.coefficients.length - 1];
    for (int i = 0; i < coefficients.length; i++) {
      for (int j = 0; j < other.coefficients.length; j++) {
        product[i + j] = field.add(product[i + j], field.multiply(coefficients[i], other.coefficients[j]));
      }
    }
    return new ModulusPolynomial(field, product);
  }

  ModulusPolynomial negative() {
    int[] negated = new int[coefficients.length];
    for (int i = 0; i < coefficients.length; i++) {
      negated[i] = field.subtract(0, coefficients[i]);
    }
    return new ModulusPolynomial(field, negated);
  }

  ModulusPolynomial multiplyByScalar(int scalar) {
    if (scalar == 0) {
      return field.getZero();
    }
    if (scalar == 1) {
      return this;
    }
    int[] product = new int[coefficients.length];
    for (int i = 0; i < coefficients.length; i++) {
      product[i] = field.multiply(coefficients[i], scalar);
    }
    return new ModulusPolynomial(field, product);
  }

  /** This times coefficient * x^degree. */
  ModulusPolynomial multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return field.getZero();
    }
    // The extra trailing slots stay 0, shifting each term up by degree: {a,b} times c·x^2 gives
    // {a·c, b·c, 0, 0}.
    int[] product = new int[coefficients.length + degree];
    for (int i = 0; i < coefficients.length; i++) {
      product[i] = field.multiply(coefficients[i], coefficient);
    }
    return new ModulusPolynomial(field, product);
  }
}
